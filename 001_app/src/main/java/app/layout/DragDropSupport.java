/*
 * Installs itself as the component's AWT drop target listener and passes every drag and drop event
 * through the handler built with this object. A drag is accepted with the event's own action when
 * the handler accepts or checks it, and rejected otherwise. An accepted drop is converted by the
 * handler, handed to the consumer and then reported complete. Drag enter and action changes reuse
 * the drag-over test, and leaving the component does nothing.
 */
package app.layout;

import java.awt.Component;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;
import java.util.Arrays;
import java.util.function.Consumer;

/**
 * Makes a component a drop target for text: drags that offer text are accepted, and the text of a
 * drop is handed to the caller.
 */
public class DragDropSupport implements DropTargetListener {
    static Class dragEventClass;

    private final DropEventHandler handler = new ViewDropHandler(this);
    private final Consumer<Object> dropListener;

    public DragDropSupport(Component component, Consumer<Object> dropListener) {
        this.dropListener = dropListener;
        new DropTarget(component, this);
    }

    /**
     * Turns a missing class into an unchecked error, so callers need not handle
     * ClassNotFoundException.
     */
    static Class lookupClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static DataFlavor[] getAcceptedFlavors() {
        return new DataFlavor[] {DataFlavor.stringFlavor};
    }

    /**
     * True when the event supports at least one of the flavors; an empty array gives false.
     */
    static boolean isAcceptable(DropTargetDragEvent event, DataFlavor[] flavors) {
        return Arrays.stream(flavors).anyMatch(event::isDataFlavorSupported);
    }

    static boolean isAcceptable(DropTargetDropEvent event, DataFlavor[] flavors) {
        return Arrays.stream(flavors).anyMatch(event::isDataFlavorSupported);
    }

    /**
     * Gives the dropped text, or null when there is none.
     */
    Object convertTransferable(Transferable transferable) {
        // A null transferable, an unsupported flavor or a read failure all yield null.
        try {
            return transferable == null ? null : transferable.getTransferData(DataFlavor.stringFlavor);
        } catch (UnsupportedFlavorException | IOException e) {
            return null;
        }
    }

    public void dragEnter(DropTargetDragEvent event) {
        dragOver(event);
    }

    public void dragOver(DropTargetDragEvent event) {
        // checkDragOver is asked only when acceptDragOver says no; either one is enough to accept.
        if (handler.acceptDragOver(event) || handler.checkDragOver(event)) {
            event.acceptDrag(event.getDropAction());
        } else {
            event.rejectDrag();
        }
    }

    public void dropActionChanged(DropTargetDragEvent event) {
        dragOver(event);
    }

    public void dragExit(DropTargetEvent event) {
    }

    public void drop(DropTargetDropEvent event) {
        if (handler.checkDrop(event)) {
            event.acceptDrop(event.getDropAction());
            // The consumer runs after acceptDrop and before dropComplete(true) tells the drag
            // source the transfer succeeded.
            dropListener.accept(handler.convertDrop(event));
            event.dropComplete(true);
        } else {
            event.rejectDrop();
        }
    }
}
