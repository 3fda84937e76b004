/*
 * Named impact category that maps material GUIDs to equivalence factors; adding the same GUID
 * again replaces its factor, and an unknown GUID yields 0.0.
 */
package net.zenvira.editor.model;

import java.util.HashMap;
import java.util.Map;

public class ImpactCategory {

    private String _name;
    private Map _equivalenceFactors = new HashMap();

    public ImpactCategory(String name){
        _name = name;
    }

    public void addEquivalenceFactor(String materialGUID, double factor) {
        _equivalenceFactors.put(materialGUID, new Double(factor));
    }

    public double getEquivalenceFactor(String materialGUID) {
        Double dObj = (Double)_equivalenceFactors.get(materialGUID);
        return dObj==null ? 0.0D : dObj.doubleValue();
    }

    public String getName() {
        return _name;
    }
}
