/*
 * Parses a page's XML once and records every service-method pair declared under `mars:services`
 * elements, so `contains` can check whether a page may call a method. Keys use the form
 * "serviceName-methodName", for example "userService-save". If parsing fails, the error and
 * content are printed and the view keeps no pairs, so `contains` returns false for everything.
 */
package com.neusoft.talentbase.platform.core.web.servlet;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * View
 * @Description: 页面类
 */
public class View {
	/** Xml文件类型内容 */
	private String stringContent;
	/** 当前View下的Service列表 */
	private Map<String, Object> serviceMap = new HashMap<String, Object>();

	public View(String content) {
		stringContent = content;
		try {
			// Binds the XPath prefix "mars" to the namespace URI "mars.widgets", so
			// "//mars:services" matches elements in that namespace.
			Map map = new HashMap();
			map.put("mars", "mars.widgets");
			SAXReader reader = new SAXReader();
			// 禁止加载外部实体
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			reader.getDocumentFactory().setXPathNamespaceURIs(map);
			Document document = reader.read(new StringReader(stringContent));

			List<Element> serviceses = document.getRootElement().selectNodes("//mars:services");
			for (Iterator<Element> servicesIter = serviceses.iterator(); servicesIter.hasNext();) {
				Element servicesNode = servicesIter.next();
				// Every direct child of a services element counts as one entry, whatever its tag;
				// missing attributes yield "null" in the key.
				List<Element> serviceNodes = servicesNode.elements();
				for (Iterator<Element> iter = serviceNodes.iterator(); iter.hasNext();) {
					Element serviceNode = iter.next();
					String serviceName = serviceNode.attributeValue("serviceName");
					String methodName = serviceNode.attributeValue("methodName");
					// The map is used as a set: only keys matter, and values stay null.
					serviceMap.put(new StringBuilder(String.valueOf(serviceName)).append("-").append(methodName).toString(), null);
				}
			}
		} catch (Exception e) {
			System.err.println("view init error :");
			System.err.println(stringContent);
			e.printStackTrace();
		}
	}

	public String getContent() {
		return stringContent;
	}

	/**
	 * 校验这个View是否存在该方法
	 * @param serviceName
	 * @param methodName
	 * @return 如果存在就返回true，否则返回fasle
	 */
	public boolean contains(String serviceName, String methodName) {
		// Builds the key the same way as the constructor, so null names match only entries whose
		// attributes were also missing.
		return serviceMap.containsKey(new StringBuilder(String.valueOf(serviceName)).append("-").append(methodName).toString());
	}
}
