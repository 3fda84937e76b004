/*
 * Reads and writes XModel and XMetaModel objects as XML through XMLIO, always using the
 * element-to-class mapping built by getMapping for both directions. Each read or write call builds
 * a new mapping object, but each class behind it is resolved by name only once and then kept in a
 * static field. loadClass does that resolving and turns a missing class into an unchecked error.
 * The read methods cast whatever XMLIO returns, so the caller must pick the method that matches
 * the root element of the document.
 */
package net.zenvira.editor.db.gemis.dbhelp;

import de.rallenia.dems.commons.xml.XMLIO;
import de.rallenia.dems.commons.xml.XMLMapping;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import net.zenvira.editor.xml.XMetaModel;
import net.zenvira.editor.xml.XModel;

/**
 * Helper class to read and write XModel instances.
 */
class XModelIO {

  /**
   * Builds a new mapping on every call, linking XML element names to the net.zenvira.editor.xml
   * classes. Reads and writes share it, so a document written here maps back to the same classes
   * when read.
   */
  protected static XMLMapping getMapping() {
    // Each call gets its own mapping object. The class lookups behind it are cached, so only the
    // first call pays for Class.forName.
    XMLMapping mapping = new XMLMapping();
    // If the field is null, the class is loaded and the assignment expression yields it. Otherwise
    // the cached value is used. For example, the first call stores XModel in modelClass, and later
    // calls skip loadClass.
    mapping.mapElementToClass("model", modelClass == null ? (modelClass = loadClass("net.zenvira.editor.xml.XModel")) : modelClass);
    mapping.mapElementToClass("metaModel", metaModelClass == null ? (metaModelClass = loadClass("net.zenvira.editor.xml.XMetaModel")) : metaModelClass);
    mapping.mapElementToClass("productTree", productTreeClass == null ? (productTreeClass = loadClass("net.zenvira.editor.xml.XProductTree")) : productTreeClass);
    mapping.mapElementToClass("productSystem", productSystemClass == null ? (productSystemClass = loadClass("net.zenvira.editor.xml.XProductSystem")) : productSystemClass);
    mapping.mapElementToClass("material", materialClass == null ? (materialClass = loadClass("net.zenvira.editor.xml.XMaterial")) : materialClass);
    mapping.mapElementToClass("component", componentClass == null ? (componentClass = loadClass("net.zenvira.editor.xml.XComponent")) : componentClass);
    mapping.mapElementToClass("bounds", boundsClass == null ? (boundsClass = loadClass("net.zenvira.editor.xml.XBounds")) : boundsClass);
    mapping.mapElementToClass("materialType", materialTypeClass == null ? (materialTypeClass = loadClass("net.zenvira.editor.xml.XMaterialType")) : materialTypeClass);
    mapping.mapElementToClass("input", inputClass == null ? (inputClass = loadClass("net.zenvira.editor.xml.XInput")) : inputClass);
    mapping.mapElementToClass("output", outputClass == null ? (outputClass = loadClass("net.zenvira.editor.xml.XOutput")) : outputClass);
    mapping.mapElementToClass("attribute", attributeClass == null ? (attributeClass = loadClass("net.zenvira.editor.xml.XAttribute")) : attributeClass);
    mapping.mapElementToClass("model", modelClass == null ? (modelClass = loadClass("net.zenvira.editor.xml.XModel")) : modelClass);
    mapping.mapElementToClass("flow", flowClass == null ? (flowClass = loadClass("net.zenvira.editor.xml.XFlow")) : flowClass);
    mapping.mapElementToClass("process", processClass == null ? (processClass = loadClass("net.zenvira.editor.xml.XProcess")) : processClass);
    mapping.mapElementToClass("impactCategory", impactCategoryClass == null ? (impactCategoryClass = loadClass("net.zenvira.editor.xml.XImpactCategory")) : impactCategoryClass);
    mapping.mapElementToClass("equivalenceFactor", equivalenceFactorClass == null ? (equivalenceFactorClass = loadClass("net.zenvira.editor.xml.XEquivalenceFactor")) : equivalenceFactorClass);
    mapping.mapElementToClass("referenceFlow", referenceFlowClass == null ? (referenceFlowClass = loadClass("net.zenvira.editor.xml.XReferenceFlow")) : referenceFlowClass);
    return mapping;
  }
  
  /**
   * The cast throws ClassCastException if XMLIO.read returns an object that is not an XModel. An
   * example is a stream whose root maps to another class.
   */
  protected static XModel readXModel(InputStream in) throws Exception {
    return (XModel) XMLIO.read(in, getMapping());
  }
  
  protected static XModel readXModel(File file) throws Exception{
    return (XModel) XMLIO.read(file, getMapping());
  }
  
  /**
   * Same as readXModel, but the result must be an XMetaModel, or the cast fails.
   */
  protected static XMetaModel readXMetaModel(InputStream in) throws Exception {
    return (XMetaModel) XMLIO.read(in, getMapping());
  }
  
  protected static XMetaModel readXMetaModel(File file) throws Exception{
    return (XMetaModel) XMLIO.read(file, getMapping());
  }
  
  /**
   * Java picks this overload or the XMetaModel one from the static type of the argument. Both pass
   * the same mapping as the read methods.
   */
  protected static void write(OutputStream out, XModel model) throws Exception {
    XMLIO.write(out, model, getMapping());
  }
  
  protected static void write(OutputStream out, XMetaModel model) throws Exception {
    XMLIO.write(out, model, getMapping());
  }
  
  //
  // Helper functions:
  //
  
  static Class loadClass(String className) {
    // Class.forName loads and initialises the class with the caller's loader. A
    // ClassNotFoundException becomes a NoClassDefFoundError, so getMapping need not declare a
    // checked exception. initCause keeps the original cause, and the cast is needed because
    // initCause returns Throwable.
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
  
  /**
   * Class caches for getMapping. A null value means the class has not been loaded yet.
   */
  static Class modelClass;
  static Class metaModelClass;
  static Class productTreeClass;
  static Class productSystemClass;
  static Class materialClass;
  static Class componentClass;
  static Class boundsClass;
  static Class materialTypeClass;
  static Class inputClass;
  static Class outputClass;
  static Class attributeClass;
  static Class flowClass;
  static Class processClass;
  static Class impactCategoryClass;
  static Class equivalenceFactorClass;
  static Class referenceFlowClass;
  
}
