// Stand-in for the maker's licence tool, which cannot be had.
package com.neusoft.talentbase.tools.license;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import com.neusoft.talentbase.tools.license.config.Licensetype;

/**
 * Reads the licence rule file: each element directly under the root is one rule, whose id is its
 * id attribute or, failing that, the text of its id child element.
 */
public class ParseLicenseXMLFile {

	/**
	 * Reads the rules of the rule file in document order.
	 *
	 * @throws IllegalArgumentException if the stream is null or a rule has no id
	 */
	public static Licensetype[] getHelpMap(InputStream is) throws ParserConfigurationException, SAXException, IOException {
		if (is == null) {
			throw new IllegalArgumentException("Licence rule file not found");
		}
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// no external entities, like the licence file itself
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Element root;
		try {
			root = builder.parse(is).getDocumentElement();
		} finally {
			is.close();
		}

		List<Licensetype> types = new ArrayList<Licensetype>();
		NodeList children = root.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			if (node instanceof Element) {
				types.add(new Licensetype(readId((Element) node)));
			}
		}
		return types.toArray(new Licensetype[types.size()]);
	}

	private static String readId(Element rule) {
		String id = rule.getAttribute("id").trim();
		if (id.length() == 0) {
			NodeList ids = rule.getElementsByTagName("id");
			if (ids.getLength() > 0) {
				id = ids.item(0).getTextContent().trim();
			}
		}
		if (id.length() == 0) {
			throw new IllegalArgumentException("Licence rule <" + rule.getTagName() + "> has no id");
		}
		return id;
	}
}
