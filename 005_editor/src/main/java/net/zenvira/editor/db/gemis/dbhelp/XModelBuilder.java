/*
 * Converts the in-memory product system, its meta model and product tree into the X* objects used
 * for XML output. Inputs and outputs are registered in a map as they are converted, and flows are
 * resolved later through that map. So every input and output must be converted before any flow
 * that touches it, and a missing entry raises IllegalStateException. createXProductSystem keeps
 * this order, and input ids come from a counter only when a flow first targets the input.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.commons.util.Colors;

import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

import net.zenvira.editor.model.Attributes;
import net.zenvira.editor.xml.XAttribute;
import net.zenvira.editor.xml.XBounds;
import net.zenvira.editor.xml.XComponent;
import net.zenvira.editor.xml.XFlow;
import net.zenvira.editor.xml.XInput;
import net.zenvira.editor.xml.XMaterial;
import net.zenvira.editor.xml.XMaterialType;
import net.zenvira.editor.xml.XMetaModel;
import net.zenvira.editor.xml.XModel;
import net.zenvira.editor.xml.XOutput;
import net.zenvira.editor.xml.XProcess;
import net.zenvira.editor.xml.XProductSystem;
import net.zenvira.editor.xml.XProductTree;
import net.zenvira.editor.xml.XReferenceFlow;

class XModelBuilder {

	/**
	 * Starts at 0 and counts across every call on one builder, so ids run "0", "1", ... in order
	 * of first use, and a reused builder continues the sequence.
	 */
	private int _nextId;
	/**
	 * Maps each model object to its X element; the register methods fill it, and getXInput and
	 * getXOutput read it.
	 */
	private Map _elementByObject;

	{
		_elementByObject = new HashMap();
	}


	/**
	 * Fails with IllegalStateException when this input was never converted through createXInput.
	 */
	protected XInput getXInput(Input input) {
		XInput xInput = (XInput)_elementByObject.get(input);
		if (xInput == null) {
			throw new IllegalStateException("no entry for input");
		}
		return xInput;
	}

	protected XOutput getXOutput(Output output) {
		XOutput xOutput = (XOutput)_elementByObject.get(output);
		if (xOutput == null) {
			throw new IllegalStateException("no entry for output");
		}
		return xOutput;
	}

	protected void registerElement(XFlow xFlow, Flow flow) {
		_elementByObject.put(flow, xFlow);
	}

	protected void registerElement(XInput xInput, Input input) {
		_elementByObject.put(input, xInput);
	}

	protected void registerElement(XOutput xOutput, Output output) {
		_elementByObject.put(output, xOutput);
	}

	/**
	 * Copies each key with its value in the order getKeys returns them; an empty attribute set
	 * gives an empty array.
	 */
	protected XAttribute[] createXAttributes(Attributes attributes) {
		String[] keys = attributes.getKeys();
		XAttribute[] xattributes = new XAttribute[keys.length];
		for (int i=0; i<keys.length; ++i) {
			xattributes[i] = new XAttribute();
			xattributes[i].key = keys[i];
			xattributes[i].value = attributes.getValue(keys[i]);			
		}	
		return xattributes;
	}
	
	protected XBounds createXBounds(Rectangle bounds) {
		XBounds xBounds = new XBounds();
		xBounds.x = bounds.x;
		xBounds.y = bounds.y;
		xBounds.width = bounds.width;
		xBounds.height = bounds.height;
		return xBounds;	
	}
	
	/**
	 * Recurses through sub-components, so one call converts the whole tree below this component.
	 */
	protected XComponent createXComponent(Component component) {
		XComponent xComponent = new XComponent();
		xComponent.name = component.getName();
		xComponent.number = component.getNumber();
		xComponent.material = createXMaterials(component.getMaterials());
		xComponent.component = createXComponents(component.getComponents());
		return xComponent;
	}
	
	protected XMaterial[] createXMaterials(IMaterial[] materials) {
		XMaterial[] xMaterials = new XMaterial[materials.length];
		for (int i=0; i<materials.length; ++i) {
			xMaterials[i] = createXMaterial(materials[i]);
		}
		return xMaterials;
	}

	protected XComponent[] createXComponents(Component[] components) {
		XComponent[] xcomponents = new XComponent[components.length];
		for (int i=0; i<components.length; ++i) {
			xcomponents[i] = createXComponent(components[i]);
		}
		return xcomponents;
	}
	
	/**
	 * Attaches to each output's X element the flows leaving it; every output must already be
	 * registered or getXOutput throws.
	 */
	protected void createXFlows(ProductSystemNode node) {
		Output[] outputs = node.getOutputs();
		for (int i=0; i<outputs.length; ++i) {
			Output output = outputs[i];
			XOutput xOutput = getXOutput(output);
			xOutput.flow = createXFlows(output.getFlows());
		}
	}

	protected XFlow[] createXFlows(Flow[] flows) {
		XFlow[] xflows = new XFlow[flows.length];
		for (int i=0; i<flows.length; ++i) {
			xflows[i] = createXFlow(flows[i]);
		}
		return xflows;
	}

	/**
	 * An input gets an id only the first time a flow points at it, and later flows reuse it. For
	 * example, the first targeted input gets "0", the next new one "1", and a second flow into the
	 * first input again carries "0".
	 */
	protected XFlow createXFlow(Flow flow) {
		XFlow xFlow = new XFlow();
		registerElement(xFlow, flow);
		
		XInput xInput = getXInput(flow.getInput());
		if (xInput.id == null) {
			xInput.id = String.valueOf(_nextId);
		    _nextId+=1;
		}
		xFlow.inputId = xInput.id;
		
		return xFlow;
	}

	protected XInput createXInput(Input input) {
		XInput xInput = new XInput();
		// Registering happens at creation, so flows converted later can find this element.
		registerElement(xInput, input);
		xInput.index = input.getIndex();
		xInput.materialType = input.getMaterial().getName();
		xInput.amount = input.getCoefficient();
		return xInput;
	}

	protected XInput[] createXInputs(Input[] inputs) {
		XInput[] xInputs = new XInput[inputs.length];
		for (int i = 0; i < inputs.length; ++i) {
			xInputs[i] = createXInput(inputs[i]);
		}
		return xInputs;
	}

	protected XMaterial createXMaterial(IMaterial material) {
		XMaterial xMaterial = new XMaterial();
		xMaterial.type = material.getName();
		return xMaterial;
	}

	/**
	 * Supertypes are stored by name only, in the order the catalog returns the direct supertypes.
	 */
	protected XMaterialType createXMaterialType(IMaterial material, MaterialCatalog catalog) {
		XMaterialType xType = new XMaterialType();
		xType.attribute = createXAttributes(material.getAttributes());
		xType.name = material.getName();
		xType.color = Colors.getName(material.getColor());
		xType.category = material.getCategory();
		IMaterial[] supertypes = catalog.getDirectSupertypes(material);
		xType.supertype = new String[supertypes.length];
		for (int i = 0; i < supertypes.length; ++i) {
			xType.supertype[i] = supertypes[i].getName();
		}
		return xType;
	}

	protected XMaterialType[] createXMaterialTypes(MaterialCatalog catalog) {
		IMaterial[] materials = catalog.getMaterials();
		XMaterialType[] xTypes = new XMaterialType[materials.length];
		for (int i = 0; i < materials.length; ++i) {
			xTypes[i] = createXMaterialType(materials[i], catalog);
		}
		return xTypes;
	}


    /**
     * Converts the material types and each process; no flows are built here.
     */
    public XMetaModel createXProductMetaModel(ProductSystemMetaModel model) {
        XMetaModel xModel = new XMetaModel();
        xModel.materialType = createXMaterialTypes(model.getMaterialCatalog());
        UnitProcess[] processes = model.getProcesses();
        xModel.process = new XProcess[processes.length];
        for (int i = 0; i < processes.length; ++i) {
            xModel.process[i] = createXProcess(processes[i]);
        }
        return xModel;
    } 


    public XModel createXProductModel(ProductSystem system) {
        XModel model = new XModel();
        model.title = system.getTitle();
        model.productSystem = createXProductSystem(system);
        return model;
    }

    protected XOutput createXOutput(Output output) {
        XOutput xOutput = new XOutput();
        registerElement(xOutput, output);
        xOutput.index = output.getIndex();
        xOutput.materialType = output.getMaterial().getName();
        xOutput.amount = output.getCoefficient();
        return xOutput;
    }

    protected XOutput[] createXOutputs(Output[] outputs) {
        XOutput[] xOutputs = new XOutput[outputs.length];
        for (int i = 0; i < outputs.length; ++i) {
            xOutputs[i] = createXOutput(outputs[i]);
        }
        return xOutputs;
    }

    /**
     * Converting inputs and outputs here registers them for the later flow pass. docURL becomes
     * null when absent, while image is left unset when there is none.
     */
    protected XProcess createXProcess(UnitProcess unitProcess) {
        XProcess xProcess = new XProcess();
        xProcess.attribute = createXAttributes(unitProcess.getAttributes());
        xProcess.category = unitProcess.getCategory();
        xProcess.name = unitProcess.getName();
        xProcess.input = createXInputs(unitProcess.getInputs());
        xProcess.output = createXOutputs(unitProcess.getOutputs());
        xProcess.bounds = createXBounds(unitProcess.getBounds());
        xProcess.color = Colors.getName(unitProcess.getColor());
        xProcess.docURL = unitProcess.getDocURL() == null ? null :
            unitProcess.getDocURL().toExternalForm();
        if (unitProcess.getImage() != null) {
		    xProcess.image = unitProcess.getImage().toExternalForm();
		}

        return xProcess;
    }

    /**
     * A reference flow carries either an output or an input, chosen by hasOutput; only that one is
     * converted and registered.
     */
    protected XReferenceFlow createXReferenceFlow(ReferenceFlow flow) {
        XReferenceFlow xFlow = new XReferenceFlow();
        if (flow.hasOutput()) {
            xFlow.output = createXOutput(flow.getOutput());
        } else {
            xFlow.input = createXInput(flow.getInput());
        }
        xFlow.bounds = createXBounds(flow.getBounds());
        return xFlow;
    }


    /**
     * Processes and reference flows are converted first so all inputs and outputs are registered.
     * Only then are flows created, since createXFlow and getXOutput look those entries up.
     */
    protected XProductSystem createXProductSystem(ProductSystem system) {
        XProductSystem xSystem = new XProductSystem();

        UnitProcess[] processes = system.getUnitProcesses();
        xSystem.process = new XProcess[processes.length];
        for (int i = 0; i < processes.length; ++i) {
            xSystem.process[i] = createXProcess(processes[i]);
        }

        ReferenceFlow[]  flows = system.getReferenceFlows();
        xSystem.referenceFlow = new XReferenceFlow[flows.length];
        for (int i = 0; i < flows.length; ++i) {
            xSystem.referenceFlow[i] = createXReferenceFlow(flows[i]);
        }

        for (int i = 0; i < processes.length; ++i) {
            createXFlows(processes[i]);
        }

        for (int i = 0; i < flows.length; ++i) {
            // Reference flows go through the same node overload, so the flows leaving their
            // outputs are attached as well.
            createXFlows(flows[i]);
        }

        return xSystem;
    }

    /**
     * Only the root is passed in; createXComponent walks its children.
     */
    protected XProductTree createXProductTree(ProductTree tree) {
        XProductTree xTree = new XProductTree();
        xTree.component = createXComponent(tree.getRootComponent());
        return xTree;
    }


}
