package app.layout;

import T.P.XF;

/**
 * The path calculator of the default routing settings.
 */
public class DefaultPathCalculator implements XF {
}
