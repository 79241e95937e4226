package com.intergral.fusionreactor.coldfusion.monitor.installer;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Installs the extensions into one ColdFusion server and removes them again: the jar in the
 * server's lib folder, the servlet entry in its web.xml and the server's line in the install
 * record.
 */
public class MIHelper {

    static final String JAR_PREFIX = "cfmonitor-extensions";
    static final String SERVLET_NAME = "CFMonitorExtensions";
    static final String SERVLET_CLASS = "com.intergral.fusionreactor.coldfusion.monitor.ExtensionsServlet";
    static final String LOAD_ON_STARTUP = "1";

    private final CFServerInfo server;
    private final File libDir;
    private final File webXml;
    private final File jar;

    /**
     * @param version the version of the extensions jar being installed
     */
    public MIHelper(CFServerInfo server, String version) {
        this.server = server;
        this.libDir = server.isMultiServer()
                ? new File(server.getWebRoot(), "WEB-INF/cfusion/lib")
                : new File(server.getHome(), "lib");
        this.webXml = new File(server.getWebRoot(), "WEB-INF/web.xml");
        this.jar = new File(libDir, JAR_PREFIX + "-" + version + ".jar");
    }

    /** True when the folder holds a ColdFusion server. */
    public boolean isValid() {
        return new File(libDir, "cfusion.jar").isFile() && webXml.isFile();
    }

    /** True when there is something to uninstall: the jar or the servlet entry. */
    public boolean isUninstallValid() {
        if (jar.exists()) {
            return true;
        }
        try {
            return findServlet(readWebXml()) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** The path that the named jar takes in the server's lib folder. */
    public String resolve(String jarName) {
        return new File(libDir, jarName).getPath();
    }

    /** Deletes this version's jar; false when it is still there (a running server holds it). */
    public boolean deleteJar() {
        return !jar.exists() || jar.delete();
    }

    /** Deletes the jars of the other versions; false when any is still there. */
    public boolean deleteOldJar() {
        File[] old = libDir.listFiles((dir, name) -> name.startsWith(JAR_PREFIX + "-")
                && name.endsWith(".jar") && !name.equals(jar.getName()));
        boolean deleted = true;
        for (File file : old != null ? old : new File[0]) {
            deleted &= file.delete();
        }
        return deleted;
    }

    /** Adds the servlet entry to web.xml unless it is there; false when web.xml fails. */
    public boolean addServletToWebXML() {
        try {
            Document doc = readWebXml();
            if (findServlet(doc) == null) {
                Element root = doc.getDocumentElement();
                Element servlet = doc.createElementNS(root.getNamespaceURI(), "servlet");
                addChild(servlet, "servlet-name", SERVLET_NAME);
                addChild(servlet, "servlet-class", SERVLET_CLASS);
                addChild(servlet, "load-on-startup", LOAD_ON_STARTUP);
                // servlets stand before the servlet mappings
                NodeList mappings = root.getElementsByTagNameNS("*", "servlet-mapping");
                root.insertBefore(servlet, mappings.getLength() > 0 ? mappings.item(0) : null);
                writeWebXml(doc);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Removes the servlet entry from web.xml; false when web.xml fails. */
    public boolean removeServletFromWebXML() {
        try {
            Document doc = readWebXml();
            Element servlet = findServlet(doc);
            if (servlet != null) {
                servlet.getParentNode().removeChild(servlet);
                writeWebXml(doc);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean addInstallEntry() {
        return updateInstalls(true);
    }

    public boolean removeInstallEntry() {
        return updateInstalls(false);
    }

    private static void addChild(Element parent, String name, String text) {
        Element child = parent.getOwnerDocument().createElementNS(parent.getNamespaceURI(), name);
        child.setTextContent(text);
        parent.appendChild(child);
    }

    private static Element findServlet(Document doc) {
        NodeList servlets = doc.getElementsByTagNameNS("*", "servlet");
        for (int i = 0; i < servlets.getLength(); i++) {
            for (Node n = servlets.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
                if ("servlet-name".equals(n.getLocalName()) && SERVLET_NAME.equals(n.getTextContent().trim())) {
                    return (Element) servlets.item(i);
                }
            }
        }
        return null;
    }

    private Document readWebXml() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        // web.xml names its DTD by URL: it is not fetched
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return factory.newDocumentBuilder().parse(webXml);
    }

    private void writeWebXml(Document doc) throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        DocumentType doctype = doc.getDoctype();
        if (doctype != null && doctype.getSystemId() != null) {
            if (doctype.getPublicId() != null) {
                transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, doctype.getPublicId());
            }
            transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, doctype.getSystemId());
        }
        try (OutputStream out = new FileOutputStream(webXml)) {
            transformer.transform(new DOMSource(doc), new StreamResult(out));
        }
    }

    /**
     * Rewrites the install record without this server's entry, adding a new one for it when asked.
     * The record is an int count, then name, home and date for each entry.
     */
    private boolean updateInstalls(boolean add) {
        File file = new File(FileResolver.getInstallsPath());
        List<String[]> entries = new ArrayList<String[]>();
        try {
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    int size = in.readInt();
                    for (int i = 0; i < size; i++) {
                        String[] entry = {(String) in.readObject(), (String) in.readObject(), (String) in.readObject()};
                        if (!entry[0].equalsIgnoreCase(server.getName())) {
                            entries.add(entry);
                        }
                    }
                }
            }
            if (add) {
                entries.add(new String[]{server.getName(), server.getHome(), new Date().toString()});
            }
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeInt(entries.size());
                for (String[] entry : entries) {
                    for (String value : entry) {
                        out.writeObject(value);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
