package app.layout;

import T.P.C0;

/**
 * The bend handler of the default routing settings.
 */
public class DefaultBendHandler implements C0 {
}
