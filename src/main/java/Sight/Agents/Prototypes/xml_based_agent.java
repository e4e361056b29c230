package Sight.Agents.Prototypes;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * An agent whose page is XML: transformed by getXSLT () when there is one, each child element of
 * the root is one record.
 */
public abstract class xml_based_agent extends sightGeneratedAgent {

   public abstract Sight.Record createRecord (Node record);

   public abstract Sight.Result resultFromDocument (Document document) throws Exception;

   /**
    * The stylesheet that turns the page into records, or null to read the page as it is.
    */
   public String getXSLT () { return null; }

   public Sight.Result resultFromString (String page) throws Exception {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance ();
      factory.setFeature ("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder builder = factory.newDocumentBuilder ();
      Document document = builder.parse (new InputSource (new StringReader (page)));
      String xslt = getXSLT ();
      if (xslt != null) {
         DOMResult transformed = new DOMResult (builder.newDocument ());
         TransformerFactory.newInstance ()
            .newTransformer (new StreamSource (new StringReader (xslt)))
            .transform (new DOMSource (document), transformed);
         document = (Document) transformed.getNode ();
      }
      return resultFromDocument (document);
   }

   public Object [] createResultArray (Document document) throws Exception {
      ArrayList records = new ArrayList ();
      Element root = document.getDocumentElement ();
      if (root != null)
         for (Node n = root.getFirstChild (); n != null; n = n.getNextSibling ())
            if (n.getNodeType () == Node.ELEMENT_NODE) records.add (createRecord (n));
      return createResultArray (records);
   }

   /**
    * The text of the first element named A under the node, or with "A&b" its attribute b; null
    * when there is none.
    */
   public String getXMLField (String name, Node node) {
      String attribute = null;
      int amp = name.indexOf ('&');
      if (amp >= 0) {
         attribute = name.substring (amp+1);
         name = name.substring (0, amp);
      }
      NodeList found = ((Element) node).getElementsByTagName (name);
      if (found.getLength () == 0) return null;
      Element e = (Element) found.item (0);
      if (attribute == null) return e.getTextContent ();
      return e.hasAttribute (attribute) ? e.getAttribute (attribute) : null;
   }

   /**
    * The text between <name> and </name> in the resource <Agent>.xml beside the agent's class.
    */
   public String getXMLFromSelf (String name) {
      String className = getClass ().getName ();
      InputStream in = getClass ().getResourceAsStream (className.substring (className.lastIndexOf ('.')+1)+".xml");
      if (in == null) return null;
      try {
         String text = new String (in.readAllBytes (), "UTF-8");
         in.close ();
         int start = text.indexOf ("<"+name+">");
         int end = text.indexOf ("</"+name+">");
         if (start < 0 || end < start) return null;
         return text.substring (start+name.length ()+2, end);
      }
      catch (java.io.IOException ex) {
         return null;
      }
   }
}
