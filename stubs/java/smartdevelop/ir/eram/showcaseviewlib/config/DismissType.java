// Replacement for the showcase guide view library (not served here): what dismisses a guide.
package smartdevelop.ir.eram.showcaseviewlib.config;

public enum DismissType {
    /** A touch anywhere on the screen. */
    anywhere
}
