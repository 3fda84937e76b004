/*
 * Output-side flow connector that passes the material and coefficient to FlowConnector with the
 * flag true, and also keeps a material GUID that can be replaced later.
 */
package net.zenvira.editor.model;

public class Output extends FlowConnector
{
    private String materialGuid;

    public Output(IMaterial material, double coeff, String materialGuid) {
        super(true, material, coeff);
        this.materialGuid = materialGuid;
    }

    public String getMaterialGuid() {
        return materialGuid;
    }

    public void setMaterialGuid(String materialGuid) {
        this.materialGuid = materialGuid;
    }
}
