package app.layout;

/**
 * Describes the disabled mode of sloppy rectangle painting.
 */
final class SloppyRectPaintMode {

  /**
   * The text is fixed, so every instance prints the same description.
   */
  public String toString() {
    return "sloppy rect painting off";
  }
}
