package com.intellij.openapi.extensions

import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Element

/**
 * Stand-in for the host platform's extension point name. Its extensions are the classes that the
 * plug-ins' META-INF/plugin.xml files register under this name, in the order the files list them.
 */
class ExtensionPointName<T>(val name: String) {
    private val extensions: List<T> by lazy {
        val loader = ExtensionPointName::class.java.classLoader
        loader.getResources("META-INF/plugin.xml").toList().flatMap { url ->
            val document = url.openStream().use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }
            val sections = document.getElementsByTagName("extensions")
            (0 until sections.length).map { sections.item(it) as Element }.flatMap { section ->
                val namespace = section.getAttribute("defaultExtensionNs")
                val children = section.childNodes
                (0 until children.length).map { children.item(it) }.filterIsInstance<Element>()
                    .filter { "$namespace.${it.tagName}" == name }
                    .map {
                        @Suppress("UNCHECKED_CAST")
                        Class.forName(it.getAttribute("implementation"), true, loader).getDeclaredConstructor().newInstance() as T
                    }
            }
        }
    }

    fun getExtensionList(): List<T> = extensions

    companion object {
        fun <T> create(name: String): ExtensionPointName<T> = ExtensionPointName(name)
    }
}
