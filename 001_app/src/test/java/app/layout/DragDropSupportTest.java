/*
 * Drives a panel's drag-and-drop support with hand-built drag and drop events whose flavor check
 * and accept, reject and complete calls are overridden, so each test reads the listener's answer
 * from a field instead of running a real transfer. The drop callback appends to a list, which
 * shows what data the listener passed on.
 */
package app.layout;

import org.junit.jupiter.api.Test;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JPanel;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Needs a display (CI runs it under Xvfb). The events offer one flavor and note what the listener
 * answered.
 */
class DragDropSupportTest {
    private final JPanel panel = new JPanel();
    private final List<Object> dropped = new ArrayList<>();
    private final DragDropSupport support = new DragDropSupport(panel, dropped::add);
    /**
     * Field initializers run in textual order, so the context is read only after the support has
     * been built with the panel.
     */
    private final DropTargetContext context = panel.getDropTarget().getDropTargetContext();

    private static class Drag extends DropTargetDragEvent {
        private final DataFlavor offered;
        /**
         * Boxed so it stays null until the listener answers; assertTrue or assertFalse must then
         * unbox it, so a drag left unanswered fails with an exception instead of reading as false.
         */
        Boolean accepted;

        Drag(DropTargetContext context, DataFlavor offered) {
            super(context, new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY);
            this.offered = offered;
        }

        /**
         * Only the one flavor given to the constructor is reported, so a drag offering the
         * file-list flavor looks to the listener like one without text.
         */
        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return flavor.equals(offered);
        }

        public void acceptDrag(int action) {
            accepted = true;
        }

        public void rejectDrag() {
            accepted = false;
        }
    }

    private static class Drop extends DropTargetDropEvent {
        Boolean completed;

        Drop(DropTargetContext context) {
            super(context, new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY);
        }

        public boolean isDataFlavorSupported(DataFlavor flavor) {
            return flavor.equals(DataFlavor.stringFlavor);
        }

        public Transferable getTransferable() {
            return new StringSelection("node A");
        }

        public void acceptDrop(int action) {
        }

        /**
         * Keeps the success flag the listener reports, which the drop test expects to be true.
         */
        public void dropComplete(boolean success) {
            completed = success;
        }
    }

    @Test
    void dragsOfferingTextAreAcceptedOthersRejected() {
        Drag text = new Drag(context, DataFlavor.stringFlavor);
        Drag files = new Drag(context, DataFlavor.javaFileListFlavor);
        // One drag goes through dragOver and the other through dragEnter, so both entry points are
        // checked against the same flavor rule.
        support.dragOver(text);
        support.dragEnter(files);
        assertTrue(text.accepted);
        assertFalse(files.accepted);
    }

    @Test
    void aDropHandsItsTextToTheCaller() {
        Drop drop = new Drop(context);
        support.drop(drop);
        assertEquals(List.of("node A"), dropped);
        assertTrue(drop.completed);
    }
}
