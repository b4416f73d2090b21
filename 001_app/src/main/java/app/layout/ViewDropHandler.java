package app.layout;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;

/**
 * DropTarget that provides direct Transferable support. 
 */
final class ViewDropHandler extends AbstractDropTarget {

  /**
   * A backreference to the owner.
   */
  private final DragDropSupport dragDropSupport;


  /**
   * Constructs a drop handler for the given drag and drop support.
   * @param dragDropSupport the outer drag drop support.
   */
  ViewDropHandler(final DragDropSupport dragDropSupport) {
    this.dragDropSupport = dragDropSupport;
  }



  /**
   * Never accepts drag-over events.
   */
  public boolean acceptDragOver(final DropTargetDragEvent event) {
    // This returns false for every event. Whether the offered flavors fit is answered separately
    // by checkDragOver.
    return false;
  }

  /**
   * Checks whether the DropTargetDragEvent is acceptable.
   */
  public boolean checkDragOver(final DropTargetDragEvent event) {
    // Drag and drop are checked against the same accepted-flavor list, so a flavor accepted while
    // dragging is also accepted on drop.
    return DragDropSupport.isAcceptable(event, DragDropSupport.getAcceptedFlavors());
  }

  /**
   * Checks whether the DropTargetDropEvent is acceptable.
   */
  public boolean checkDrop(final DropTargetDropEvent event) {
    return DragDropSupport.isAcceptable(event, DragDropSupport.getAcceptedFlavors());
  }

  /**
   * Converts the transferable through the owning drag and drop support.
   */
  protected Object convert(final Transferable transferable) {
    // Both convertDrag and convertDrop end here, so the owner's conversion applies to both.
    return dragDropSupport.convertTransferable(transferable);
  }
}
