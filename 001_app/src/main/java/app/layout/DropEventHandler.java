package app.layout;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * Decides whether drags and drops are accepted, and converts what is dropped.
 */
interface DropEventHandler {
    boolean acceptDragOver(DropTargetDragEvent event);

    boolean checkDragOver(DropTargetDragEvent event);

    boolean checkDrop(DropTargetDropEvent event);

    Object convertDrop(DropTargetDropEvent event);
}
