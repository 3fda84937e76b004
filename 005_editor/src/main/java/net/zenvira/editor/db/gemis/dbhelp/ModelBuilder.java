/*
 * Turns parsed XML objects into editor model objects, in two passes that share the builder's two
 * lookup maps. In the first pass, the create methods build processes, reference flows and material
 * types, and register each input under its XML id and each output under its XML element. In the
 * second pass, createFlows resolves every XFlow to a registered output and an input found by id,
 * and wires a Flow between them. The material catalog is also built in two passes: every type is
 * defined first, then supertype links are added by name. ModelIO uses a new builder for each read,
 * so the maps never mix documents.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.commons.util.Colors;
import de.rallenia.dems.commons.util.Utils;

import java.awt.Rectangle;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import net.zenvira.editor.model.Attributes;
import net.zenvira.editor.model.ImpactCategory;
import net.zenvira.editor.xml.XAttribute;
import net.zenvira.editor.xml.XBounds;
import net.zenvira.editor.xml.XComponent;
import net.zenvira.editor.xml.XEquivalenceFactor;
import net.zenvira.editor.xml.XFlow;
import net.zenvira.editor.xml.XImpactCategory;
import net.zenvira.editor.xml.XInput;
import net.zenvira.editor.xml.XMaterial;
import net.zenvira.editor.xml.XMaterialType;
import net.zenvira.editor.xml.XMetaModel;
import net.zenvira.editor.xml.XModel;
import net.zenvira.editor.xml.XOutput;
import net.zenvira.editor.xml.XProcess;
import net.zenvira.editor.xml.XReferenceFlow;

class ModelBuilder
{
    /**
     * Inputs keyed by their XML id string, filled by createInput and createReferenceFlow; a
     * repeated id replaces the earlier entry.
     */
    private Map _objectById=new HashMap();
    /**
     * Outputs and flows keyed by the parsed XML element object itself, so later lookups must pass
     * the same element instance that was registered.
     */
    private Map _objectByElement=new HashMap();
    private URL _metaModelURL;
    
    ///////////////////////////////////////////////////////////////////////////
    ///// PROT
    ///////////////////////////////////////////////////////////////////////////
    protected Input getById (String id)
    {
        Input input=(Input)_objectById.get(id);
        // Reached when a flow names an input id that no process or reference flow declared.
        if (input==null) throw new IllegalStateException ("no entry for id "+id); 
        return input;
    }
    
    protected Output getOutput (XOutput xOutput)
    {
        // Returns null for an element that was never registered.
        return (Output)_objectByElement.get(xOutput);
    }
    
    protected Flow getFlow (XFlow xFlow)
    {
        return (Flow)_objectByElement.get(xFlow);
    }
    
    protected void registerElement (XFlow xFlow,Flow flow)
    {
        _objectByElement.put(xFlow,flow);
    }
    
    protected void registerElement (XOutput xOutput,Output output)
    {
        _objectByElement.put(xOutput,output);
    }

    protected void registerId (String id,Input input)
    {
        _objectById.put(id,input);
    }
    
    ///////////////////////////////////////////////////////////////////////////
    ///// PUBLIC
    ///////////////////////////////////////////////////////////////////////////

    /** create productSystem */
    public ProductSystem createProductSystem (XModel xMet,ProductSystemMetaModel metaModel) throws Exception
    {
        ProductSystem ps=new ProductSystem(metaModel);
        ps.setTitle(xMet.title);
        // First pass: build every node so that all inputs and outputs are registered before any
        // flow is resolved.
        for (int i=0;i<xMet.productSystem.process.length;i++){
            // Material names are looked up in the meta model's catalog, so a name the catalog
            // lacks throws IllegalArgumentException here.
            UnitProcess process=createUnitProcess(xMet.productSystem.process[i],metaModel.getMaterialCatalog(),metaModel.getURL());
            ps.addUnitProcess(process);
        }
        for (int i=0;i<xMet.productSystem.referenceFlow.length;i++){
            ReferenceFlow rf=createReferenceFlow(xMet.productSystem.referenceFlow[i],metaModel.getMaterialCatalog(),metaModel.getURL());
            ps.addReferenceFlow(rf);
        }
        
        // Second pass: it must follow the first, because a flow may point to an input of a process
        // or reference flow that appears later in the arrays.
        for (int i=0;i<xMet.productSystem.process.length;i++){
            createFlows(xMet.productSystem.process[i]);
        }
        
        for (int i=0;i<xMet.productSystem.referenceFlow.length;i++){
            createFlows(xMet.productSystem.referenceFlow[i]);
        }
        
        return ps;
    }
    
    protected ProductSystemMetaModel createProductMetaModel (XMetaModel xMet,URL metaModelURL)
    {
        // The catalog is built first, because process templates look up their input and output
        // materials by name.
        MaterialCatalog catalog=createMaterialCatalog(xMet.materialType);
        ProductSystemMetaModel psMet=new ProductSystemMetaModel(metaModelURL,catalog);
        for (int i=0;i<xMet.process.length;i++){
            // Templates also register their inputs and outputs in this builder's maps, although no
            // flows are created for them.
            psMet.addProcessTemplate(createUnitProcess(xMet.process[i],psMet.getMaterialCatalog(),metaModelURL));
        }
        for (int i=0;i<xMet.impactCategory.length;i++){
            psMet.addImpactCategory(createImpactCategory(xMet.impactCategory[i]));
        }
        return psMet;
    }
    
    protected UnitProcess createUnitProcess (XProcess xProcess,MaterialCatalog catalog,URL url)
    {
        UnitProcess process=new UnitProcess(xProcess.name,xProcess.category);
        process.setBounds(createBounds(xProcess.bounds));
        process.getAttributes().set(createAttributes(xProcess.attribute));

        for (int i=0;i<xProcess.input.length;i++){
            process.addInput(createInput(xProcess.input[i],catalog));
        }
        for (int i=0;i<xProcess.output.length;i++){
            process.addOutput(createOutput(xProcess.output[i],catalog));
        }
        
        if (xProcess.color!=null) process.setColor(Colors.getColor(xProcess.color));
        // The image string is combined with the given URL by Utils.getURL; color and image are
        // each set only when present in the XML.
        if (xProcess.image!=null) process.setImage(Utils.getURL(url,xProcess.image));

        return process;
    }
    
    protected ReferenceFlow createReferenceFlow (XReferenceFlow xRefFlow,MaterialCatalog catalog,URL url)
    {
        // The second argument is true exactly when the XML reference flow has no input element;
        // whichever connectors the new flow reports are then filled from the XML and registered.
        ReferenceFlow flow=new ReferenceFlow(catalog.ROOT,xRefFlow.input==null);
        flow.setBounds(createBounds(xRefFlow.bounds));
        if (flow.hasInput()){
            Input input=flow.getInput();
            // The input is registered by id so that another element's flow can target it.
            input.setCoefficient(xRefFlow.input.amount);
            registerId(xRefFlow.input.id,input);
        }
        if (flow.hasOutput()){
            Output output=flow.getOutput();
            output.setCoefficient(xRefFlow.output.amount);
            // The output is registered by element so that createFlows(XReferenceFlow) can find it
            // again.
            registerElement(xRefFlow.output,output);
        }
        return flow;
    }
    
    /**
     * Copies the four bounds fields one by one, so bounds must not be null.
     */
    protected Rectangle createBounds (XBounds bounds)
    {
        Rectangle rec=new Rectangle();
        rec.x=bounds.x;
        rec.y=bounds.y;
        rec.width=bounds.width;
        rec.height=bounds.height;
        return rec;
    }
    
    /**
     * Only the output side of a reference flow starts flows; its input side is reached only as the
     * target of another output's flow, through getById.
     */
    protected void createFlows (XReferenceFlow xRFlow)
    {
        if (xRFlow.output!=null){
            Output output=getOutput(xRFlow.output);
            for (int i=0;i<xRFlow.output.flow.length;i++){
                XFlow xFlow=xRFlow.output.flow[i];
                // For example, an XFlow with inputId "i3" connects this output to whichever input
                // was registered as "i3", and throws if none was.
                Input input=getById(xFlow.inputId);
                Flow flow=new Flow();
                // The flow is keyed by its XFlow element, so getFlow can later map XML flows back
                // to model flows.
                registerElement(xFlow,flow);
                flow.setInput(input);
                flow.setOutput(output);
            }
        }
    }
    
    /**
     * Does the same wiring as the reference-flow version, but for every output of a process.
     */
    protected void createFlows (XProcess xProcess)
    {
        for (int i=0;i<xProcess.output.length;i++){
            XOutput xOuput=xProcess.output[i];
            Output output=getOutput(xOuput);
            for (int j=0;j<xOuput.flow.length;j++){
                XFlow xFlow=xOuput.flow[j];
                Input input=getById(xFlow.inputId);
                Flow flow=new Flow();
                registerElement(xFlow,flow);
                flow.setInput(input);
                flow.setOutput(output);
            }
        }
    }
 
    protected Input createInput (XInput xInput,MaterialCatalog catalog)
    {
        // An unknown material name throws IllegalArgumentException from the catalog.
        IMaterial matType=catalog.getMaterialByName(xInput.materialType);
        Input input=new Input(matType,xInput.amount);
        registerId(xInput.id,input);
        return input;
    }
    
    protected Output createOutput (XOutput xOutput,MaterialCatalog catalog)
    {
        IMaterial matType=catalog.getMaterialByName(xOutput.materialType);
        Output output=new Output(matType,xOutput.amount);
        registerElement(xOutput,output);
        return output;
    }
    
    protected Attributes createAttributes (XAttribute [] xattributes)
    {
        // Builds a fresh Attributes object and sets each XML key and value pair in array order.
        Attributes atts=new Attributes();
        for (int i=0;i<xattributes.length;i++){
             atts.setValue(xattributes[i].key,xattributes[i].value);
        }
        
        return atts;
    }

    /**
     * Builds the component tree depth first: each sub-component is built in full, recursively,
     * before the component's own materials are added.
     */
    protected Component createComponent (XComponent comp,MaterialCatalog catalog)
    {
        Component component=new Component(catalog);
        component.setName(comp.name);
        component.setNumber(comp.number);
        for (int i=0;i<comp.component.length;i++){
            XComponent subComp=comp.component[i];
            component.addComponent(createComponent(subComp,catalog));
        }
        for (int i=0;i<comp.material.length;i++){
            XMaterial xMaterial=comp.material[i];
            component.addMaterial(createMaterial(xMaterial,catalog));
        }
        
        return component;
    }
    
    protected IMaterial createMaterial (XMaterial xMat,MaterialCatalog catalog)
    {
        return null;
    }
    
    protected MaterialCatalog createMaterialCatalog (XMaterialType xMaterialTypes [])
    {
        // The new catalog already holds its ROOT material before any XML types are added.
        MaterialCatalog catalog=new MaterialCatalog(); 

        // First pass: every XML type is defined, and defineMaterial also makes it a subtype of
        // ROOT.
        for (int i=0;i<xMaterialTypes.length;i++){
            IMaterial matType=createMaterialType(xMaterialTypes[i],catalog);
            catalog.defineMaterial(matType);
        } 
        
        // Second pass: supertype names are resolved only after all types exist, so a type may name
        // a supertype that is listed later in the array.
        for (int i=0;i<xMaterialTypes.length;i++){
            XMaterialType xType=xMaterialTypes[i];
            IMaterial type=catalog.getMaterialByName(xType.name);
            
            for (int j=0;j<xType.supertype.length;j++){
                // An unknown supertype name throws IllegalArgumentException; if two types share a
                // name, the first one returned by getMaterials is used.
                IMaterial supertype=catalog.getMaterialByName(xType.supertype[j]); 
                catalog.defineSubtypeOf(supertype,type);
            }
        }
        
        return catalog;
    }
    
    
    protected IMaterial createMaterialType (XMaterialType xMatType,MaterialCatalog catalog)
    {
        IMaterial matType=new Material(xMatType.name,xMatType.category,catalog);
        matType.getAttributes().set(createAttributes(xMatType.attribute));        
        // Falls back to the full name when the XML gives no short name.
        if (xMatType.shortName!=null){
            matType.setShortName(xMatType.shortName);
        }
        else {
            ModelBuilder.warn("No short name set for material type "+xMatType.name+". Using full name instead.");
            matType.setShortName(xMatType.name);
        }

                
        if (xMatType.color!=null) matType.setColor(Colors.getColor(xMatType.color));
        if (xMatType.description!=null) matType.setDescription(xMatType.description);
                
        return matType;
    } 
  
    public ImpactCategory createImpactCategory (XImpactCategory xImpCat)
    {
        ImpactCategory impCat=new ImpactCategory(xImpCat.name);
        for (int i=0;i<xImpCat.equivalenceFactor.length;i++){
            XEquivalenceFactor eq=xImpCat.equivalenceFactor[i];
            // Equivalence factors keep the material string exactly as written; it is not resolved
            // against a catalog here.
            impCat.addEquivalenceFactor(eq.material,eq.value);
        }
        return impCat;
    }
    
    public static void warn (String message)
    {
    }
}
