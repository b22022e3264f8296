package app.graphml;

/**
 * Interface fields are implicitly public static final, so implementing classes can use these names
 * unqualified.
 */
public interface Namespaces
{
	/**
	 * The XML namespace URI and prefix that is used in y-specific GraphML
	 * markup.
	 */
	String YFILES_COMMON_URI = "http://www.yworks.com/xml/yfiles-common/2.0";
	/**
	 * Each prefix constant belongs to the URI declared just above it.
	 */
	String YFILES_PREFIX = "yfiles";

	/**
	 * The XML namespace URI and prefix that is used in y-specific GraphML
	 * markup.
	 */
	String YFILES_MARKUP_URI = "http://www.yworks.com/xml/yfiles-common/markup/2.0";
	String X_PREFIX = "x";

	/**
	 * The XML namespace URI and prefix that is used in y-specific GraphML
	 * markup.
	 */
	String PRIMITIVES_URI = "http://www.yworks.com/xml/yfiles-common/markup/primitives/2.0";
	String SYS_PREFIX = "sys";

	/**
	 * The XML namespace URI and prefix that is used in y-specific GraphML
	 * markup.
	 */
	String GRAPHML_URI = "http://www.yworks.com/xml/graphml";
	String Y_PREFIX = "y";

	/**
	 * The XML namespace and prefix that is used in generic GraphML graphs.
	 */
	String GRAPHML_NS = "http://graphml.graphdrawing.org/xmlns";
	/**
	 * An empty prefix binds the generic GraphML namespace as the default namespace.
	 */
	String EMPTY_PREFIX = "";

	/**
	 * The name of the XML namespace for SCHEMA (Xml Schema).
	 */
	String XSI_URI = "http://www.w3.org/2001/XMLSchema-instance";

	/**
	 * The name of the XMLNS namespace (XML namespaces recommendation).
	 */
	String XMLNS_URI = "http://www.w3.org/2000/xmlns/";
	
  /**
   * The URI of the XML schema for GraphML documents.
   */
  String SCHEMA_LOCATION = "http://www.yworks.com/xml/schema/graphml/1.1/ygraphml.xsd";

  /** The URI and prefix of the Java namespace. */
  String JAVA_URI = "http://www.yworks.com/xml/yfiles-common/1.0/java";
  String JAVA_PREFIX = "java";
}
