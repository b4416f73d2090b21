package app.layout;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.lang.reflect.Method;

/**
 * Abstract implementation of a drop target listener that provides means to get a transferable
 * from the drag event.
 */
abstract class AbstractDropTarget implements DropEventHandler {
  /**
   * This is resolved once when the class loads. If the lookup fails it stays null, and
   * getTransferable then always yields null.
   */
  static final Method transferableMethod = lookupTransferableMethod();

  /**
   * Convert drag contents to an object.
   */
  public Object convertDrag(final DropTargetDragEvent event) {
    // Drag events reach the transferable through reflection, while drop events call
    // getTransferable directly.
    return convert(getTransferable(event));
  }

  /**
   * Convert drop contents to an object.
   */
  public Object convertDrop(final DropTargetDropEvent event) {
    return convert(event.getTransferable());
  }

  protected abstract Object convert(final Transferable transferable);

  Transferable getTransferable(final DropTargetDragEvent event) {
    Transferable t = null;
    if (transferableMethod != null) {
      try {
        // Any failure of the reflective call is swallowed and gives null, including one thrown by
        // the method itself. convert must therefore accept null.
        t = (Transferable) transferableMethod.invoke(event);
      } catch(final Throwable e) {
        // no transferable available
      }
    }
    return t;
  }

  private static Method lookupTransferableMethod() {
    try {
      final Class dragEventClass = DragDropSupport.dragEventClass != null 
      ? DragDropSupport.dragEventClass 
          : (DragDropSupport.dragEventClass = DragDropSupport.lookupClass("java.awt.dnd.DropTargetDragEvent"));
      return dragEventClass.getMethod("getTransferable");
    } catch (final Throwable e) {
      // method not available
    }
    return null;
  }
}
