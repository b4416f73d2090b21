/*
 * Mutable holder pairing a Swing text element with a string.
 */
package app.layout;

import javax.swing.text.Element;

final class ElementRecord {
    Element element;
    String text;
}
