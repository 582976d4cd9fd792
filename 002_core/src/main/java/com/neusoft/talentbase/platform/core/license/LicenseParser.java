/*
 * Turns a license XML stream into a verified License object. parse runs its steps in a fixed
 * order. It builds a DOM root, copies each child element into the License, attaches the rule
 * definitions from the web application's license.xml, and decodes the signature with the two hex
 * keys read from the file. Last, it compares the decoded key=value pairs with the stored
 * properties. A failure in any step, or any mismatch, becomes a FrameworkException.
 */
package com.neusoft.talentbase.platform.core.license;

import com.neusoft.talentbase.platform.core.exception.FrameworkException;
import com.neusoft.talentbase.tools.license.DecodeCryptor;
import com.neusoft.talentbase.tools.license.License;
import com.neusoft.talentbase.tools.license.LicenseCryptString;
import com.neusoft.talentbase.tools.license.ParseLicenseXMLFile;
import com.neusoft.talentbase.tools.license.config.Licensetype;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServlet;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * <p> class name: LicenseParser. descrition: License 解析类，负责读取</p>
 * 
 */
public class LicenseParser {

  /**
   * Returns only a license whose signature matched; every other outcome throws FrameworkException
   * with the same message. The servlet may be null, which skips loading the rule configuration.
   */
  @SuppressWarnings("unchecked")
  public static License parse(InputStream is, HttpServlet servlet) {
    License license = null;
    boolean valid = false;

    try {
      // 加载许可文件
      Element root = loadDocument(is);
      // 分析加载的许可文件
      license = parseLicense(root);
      // 加载许可规则配置文件
      loadLicenseConfig(license, servlet);

      // 解码加载的文件
      decodeLicense(license);

      // 验证许可签名的正确性
      valid = validateLicenseInfo(license);

    } catch (XmlException e) {
      e.printStackTrace();
      throw new FrameworkException("Parse license.lic error!", e);
    } catch (SAXException e) {
      e.printStackTrace();
      throw new FrameworkException("Parse license.lic error!", e);
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      throw new FrameworkException("Parse license.lic error!", e);
    } catch (ParserConfigurationException e) {
      e.printStackTrace();
      throw new FrameworkException("Parse license.lic error!", e);
    } catch (DOMException e) {
      e.printStackTrace();
      throw new FrameworkException("Parse license.lic error!", e);
    } catch (IOException e) {
      e.printStackTrace();
      throw new FrameworkException("Parse license.lic error!", e);
    } catch (Exception e) {
      e.printStackTrace();
      throw new FrameworkException("Parse license.lic error!", e);
    }

    // Reached with valid false only when every step succeeded but validateLicenseInfo found a
    // value that differs from the signature.
    if (!valid) {
      System.out.println("Warning:This is a invalid license file!");
      throw new FrameworkException("Warning:This is a invalid license file!");
    }
    // 返回
    return license;
  }

  private static Element loadDocument(InputStream is) throws ParserConfigurationException, IOException, SAXException {
    Element root = null;
    Document doc = null;
    InputSource xmlInp = new InputSource(is);
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // 禁止解析外部实体
    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    DocumentBuilder builder = factory.newDocumentBuilder();
    doc = builder.parse(xmlInp);
    root = doc.getDocumentElement();

    return root;
  }
  
  /**
   * Reads only the direct children of the root. The tags cryptorKeyD, cryptorKeyN and signature go
   * to their own setters, and every other tag becomes a property keyed by its trimmed name.
   */
  @SuppressWarnings("unchecked")
  private static License parseLicense(Element root) throws DOMException, Exception {
    License license = new License();

    List subRootList = LicenseParser.getSubElement(root);
    int subRootNum = subRootList.size();
    for (int i = 0; i < subRootNum; i++) {
      Element subRootElement = (Element) subRootList.get(i);
      String name = subRootElement.getTagName().trim();
      // Assumes the first child is a text node, and an empty element yields an empty string. If
      // the first child is a comment or a nested element, the cast throws ClassCastException,
      // which parse reports as a parse error.
      Text text = (Text) subRootElement.getFirstChild();
      String value = null;
      if (text == null) {
        value = "";
      } else {
        value = text.getData().trim();
      }
      if (name.equals("cryptorKeyD")) {
        license.setCryptorKeyD(value);
      } else if (name.equals("cryptorKeyN")) {
        license.setCryptorKeyN(value);
      } else if (name.equals("signature")) {
        license.setSignature(value);
      } else {
        license.setProperties(name, value);
      }

    }

    return license;
  }

  @SuppressWarnings("unchecked")
  private static List getSubElement(Node node) {
    NodeList subNodeList = node.getChildNodes();

    List subElementList = new ArrayList();
    int subNodeNum = subNodeList.getLength();

    for (int i = 0; i < subNodeNum; i++) {
      Node subNode = (Node) subNodeList.item(i);
      if (subNode instanceof Element) {
        subElementList.add(subNode);
      }
    }

    return subElementList;
  }

  /**
   * 读取License控制规则的配置文件
   */
  @SuppressWarnings("unchecked")
  private static void loadLicenseConfig(License license, HttpServlet servlet) throws Exception {

    // 载入许可配置内容
    if (servlet == null) {
      // With no servlet no rules are attached, but decoding and validation still run.
      return;
    }

    Licensetype[] types = null;
    // 从 /WEB-INF/conf/license/license.xml 中取得信息
    types = ParseLicenseXMLFile.getHelpMap(servlet.getServletContext().getResourceAsStream("/WEB-INF/conf/license/license.xml"));
    for (int i = 0; i < types.length; i++) {
      Licensetype lt = types[i];
      license.setRule(lt.getId(), lt);
    }
  }

  /**
   * 解码License内容
   */
  private static void decodeLicense(License license) {
    DecodeCryptor dc = new DecodeCryptor();
    // Both keys are parsed as hexadecimal, so "1F" becomes 31. An empty or non-hex key throws
    // NumberFormatException, which parse wraps.
    dc.setKeyD(new BigInteger(license.getCryptorKeyD(), 16));
    dc.setKeyN(new BigInteger(license.getCryptorKeyN(), 16));

    LicenseCryptString crypter = new LicenseCryptString();
    String temp = license.getSignature();
    
    // Overwrites the encoded signature with its decoded text. After this, getSignature returns the
    // semicolon-separated key=value list that validateLicenseInfo splits.
    license.setSignature(crypter.Decode(temp, dc));
  }

  /**
   * 验证Signature中的信息和license中的信息一致
   */
  private static boolean validateLicenseInfo(License license) throws Exception {
    String licstr = license.getSignature();
    // For "productName=X;licenseID=7" the pairs are checked in that order. StringTokenizer drops
    // empty tokens, and the split at the first '=' keeps any later '=' inside the value.
    StringTokenizer st = new StringTokenizer(licstr, ";");
    while (st.hasMoreElements()) {
      String cvalue = st.nextToken();
      int pos = cvalue.indexOf("=");
      // Tokens without '=' are ignored rather than rejected.
      if (pos == -1)
        continue;
      String key = cvalue.substring(0, pos);
      String value = cvalue.substring(pos + 1);
      
      String vvalue = license.getProperties(key);
      // A key found only in the signature is added to the license, so LicenseServlet later reads
      // it as if it came from the file.
      if (vvalue == null) {
        // 对于在License文件中没有的参数，不做校验，直接使用签名中抽出的值
        license.setProperties(key, value);
        continue;
      } else {
        // The file's value is converted with UnicodeUtil.toUnicodeStr before comparing, so the
        // signature must hold the converted form. The first mismatch ends the check with false.
        vvalue = UnicodeUtil.toUnicodeStr(vvalue.toCharArray());
        if (value.equals(vvalue)) {
          continue;
        } else {
          return false;
        }
      }
    }
    
    return true;
  }

}
