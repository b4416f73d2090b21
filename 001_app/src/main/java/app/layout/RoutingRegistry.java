/*
 * Keeps named bundles of routing components, each a RoutingSettings filled from a map that binds a
 * style type to an instance. Each style type is resolved once through RouteTypeCache.lookupClass
 * and cached in a static RouteTypeCache field, and register, lookup and createDefaultBindings all
 * resolve types the same way. register reads one instance per type and rejects a bundle without a
 * path calculator or bend handler. lookup returns the matching field of a named bundle, and
 * install attaches a named bundle to a RouteTypeCache target and refreshes it only when the bundle
 * changes. A separate default bundle is kept outside the map.
 */
package app.layout;

import T.P.*;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class RoutingRegistry {
	
	/**
	 * Never put into registrations, so getKeys, lookup and install cannot reach it by name; it is
	 * reachable only through getDefaultSettings.
	 */
	private final RoutingSettings defaultSettings = new RoutingSettings("DEFAULT");
	
	/**
	 * Maps a bundle name to its RoutingSettings; a second register under the same name replaces
	 * the first.
	 */
	Map registrations;
	/**
	 * A read-only view of the map's keys, so it follows later register and unregister calls while
	 * callers cannot change it.
	 */
	Set registeredKeys;
	
	{
		// The instance initializer runs before the constructor body and sets only the two
		// components register requires; all other default fields stay null.
		defaultSettings.bendHandler = new DefaultBendHandler();
		defaultSettings.pathCalculator = new DefaultPathCalculator();
	}
	
	RoutingRegistry() {
		registrations = new HashMap();
		registeredKeys = Collections.unmodifiableSet(registrations.keySet());
	}
	
	/**
	 * Returns a mapping that can be used as an argument to {@link #register(java.lang.String, java.util.Map)} that
	 * contains mappings for the default settings.
	 */
	public Map createDefaultBindings() {
		// New handler instances are made on every call, so bundles registered from separate calls
		// do not share them with each other or with the default bundle.
		Map defaultBindings = new HashMap();
		// The conditional resolves the type on first use and caches it in the static field; later
		// calls reuse the cached Class.
		defaultBindings.put(RouteTypeCache.bendHandlerType!=null ? RouteTypeCache.bendHandlerType : (RouteTypeCache.bendHandlerType = RouteTypeCache.lookupClass("T.P.C0")), new DefaultBendHandler());
		defaultBindings.put(RouteTypeCache.pathCalculatorType!=null ? RouteTypeCache.pathCalculatorType : (RouteTypeCache.pathCalculatorType = RouteTypeCache.lookupClass("T.P.XF")), new DefaultPathCalculator());
		return defaultBindings;
	}
	
	/**
	 * Registers the bindings in map under the specified name.
	 *
	 * @param routeName the name under which the bindings are registered.
	 * @param bindings A map containing a mapping of style interface to instance of
	 * those styles.
	 * @throws IllegalArgumentException if the map lacks a path calculator or a bend handler.
	 * @see RoutingRegistry#createDefaultBindings()
	 */
	public void register(String routeName, Map bindings) {
		// The name is stored both in the bundle and, below, as its map key.
		RoutingSettings settings = new RoutingSettings(routeName);
		// A type missing from the map leaves the field null, and only two fields are checked
		// below. A value of the wrong type makes its cast throw ClassCastException before anything
		// is registered.
		settings.edgeStyle       = (j4)   bindings.get(RouteTypeCache.edgeStyleType!=null ? RouteTypeCache.edgeStyleType : (RouteTypeCache.edgeStyleType  = RouteTypeCache.lookupClass("T.P.j4")));
		settings.nodeStyle       = (W)    bindings.get(RouteTypeCache.nodeStyleType!=null ? RouteTypeCache.nodeStyleType : (RouteTypeCache.nodeStyleType  = RouteTypeCache.lookupClass("T.P.W")));
		settings.labelStyle      = (JO)   bindings.get(RouteTypeCache.labelStyleType!=null ? RouteTypeCache.labelStyleType : (RouteTypeCache.labelStyleType = RouteTypeCache.lookupClass("T.P.JO")));
		settings.routeStyle      = (Gz)   bindings.get(RouteTypeCache.routeStyleType!=null ? RouteTypeCache.routeStyleType : (RouteTypeCache.routeStyleType = RouteTypeCache.lookupClass("T.P.Gz")));
		settings.arrowStyle      = (er)   bindings.get(RouteTypeCache.arrowStyleType!=null ? RouteTypeCache.arrowStyleType : (RouteTypeCache.arrowStyleType = RouteTypeCache.lookupClass("T.P.er")));
		settings.pathCalculator  = (XF)   bindings.get(RouteTypeCache.pathCalculatorType!=null ? RouteTypeCache.pathCalculatorType : (RouteTypeCache.pathCalculatorType = RouteTypeCache.lookupClass("T.P.XF")));
		settings.nodeRouter      = (H)    bindings.get(RouteTypeCache.nodeRouterType!=null ? RouteTypeCache.nodeRouterType : (RouteTypeCache.nodeRouterType = RouteTypeCache.lookupClass("T.P.H")));
		settings.cornerStyle     = (wr)   bindings.get(RouteTypeCache.cornerStyleType!=null ? RouteTypeCache.cornerStyleType : (RouteTypeCache.cornerStyleType = RouteTypeCache.lookupClass("T.P.wr")));
		settings.spacingStyle    = (GO)   bindings.get(RouteTypeCache.spacingStyleType!=null ? RouteTypeCache.spacingStyleType : (RouteTypeCache.spacingStyleType = RouteTypeCache.lookupClass("T.P.GO")));
		settings.shapeStyle2      = (jq)   bindings.get(RouteTypeCache.shapeStyle2Type!=null ? RouteTypeCache.shapeStyle2Type : (RouteTypeCache.shapeStyle2Type = RouteTypeCache.lookupClass("T.P.jq")));
		settings.bendHandler     = (C0)   bindings.get(RouteTypeCache.bendHandlerType!=null ? RouteTypeCache.bendHandlerType : (RouteTypeCache.bendHandlerType = RouteTypeCache.lookupClass("T.P.C0")));
		settings.portStyle       = (t)    bindings.get(RouteTypeCache.portStyleType!=null ? RouteTypeCache.portStyleType : (RouteTypeCache.portStyleType = RouteTypeCache.lookupClass("T.P.t")));
		settings.layerStyle      = (HW)   bindings.get(RouteTypeCache.layerStyleType!=null ? RouteTypeCache.layerStyleType : (RouteTypeCache.layerStyleType = RouteTypeCache.lookupClass("T.P.HW")));
		settings.orderStyle      = (PN)   bindings.get(RouteTypeCache.orderStyleType!=null ? RouteTypeCache.orderStyleType : (RouteTypeCache.orderStyleType = RouteTypeCache.lookupClass("T.P.PN")));
		settings.flowStyle       = (u)    bindings.get(RouteTypeCache.flowStyleType!=null ? RouteTypeCache.flowStyleType : (RouteTypeCache.flowStyleType = RouteTypeCache.lookupClass("T.P.u")));
		settings.spreadStyle     = (eB)   bindings.get(RouteTypeCache.spreadStyleType!=null ? RouteTypeCache.spreadStyleType : (RouteTypeCache.spreadStyleType = RouteTypeCache.lookupClass("T.P.eB")));

		// These checks run after every field is read, so a rejected map leaves registrations
		// unchanged.
		if(settings.pathCalculator == null) {
			throw new IllegalArgumentException("Need PathCalculator instance!");
		}
		if(settings.bendHandler == null) {
			throw new IllegalArgumentException("Need BendHandler instance!");
		}

		// Replaces any bundle already stored under the same name.
		registrations.put(routeName, settings);
	}

	/**
	 * Retrieve the specified settings.
	 * @param name the name of the settings-bundle.
	 * @param key the class of the style that should be returned.
	 * @return a style instance that was previously registered, or null.
	 */
	public Object lookup(String name, Class key) {
		// An unknown name gives null here, whereas install throws for the same case.
		RoutingSettings settings = (RoutingSettings) registrations.get(name);
		if (settings == null)
			return null;
		// Keys are compared by identity with the cached Class objects, so only the exact bound
		// type matches; any other class, such as a subtype, falls through to null. For example,
		// passing the path calculator type returns that bundle's pathCalculator.
		if (key == (RouteTypeCache.edgeStyleType!=null ? RouteTypeCache.edgeStyleType : (RouteTypeCache.edgeStyleType = RouteTypeCache.lookupClass("T.P.j4")))) return settings.edgeStyle;
		if (key == (RouteTypeCache.nodeStyleType!=null ? RouteTypeCache.nodeStyleType : (RouteTypeCache.nodeStyleType = RouteTypeCache.lookupClass("T.P.W")))) return settings.nodeStyle;
		if (key == (RouteTypeCache.labelStyleType!=null ? RouteTypeCache.labelStyleType : (RouteTypeCache.labelStyleType = RouteTypeCache.lookupClass("T.P.JO")))) return settings.labelStyle;
		if (key == (RouteTypeCache.routeStyleType!=null ? RouteTypeCache.routeStyleType : (RouteTypeCache.routeStyleType = RouteTypeCache.lookupClass("T.P.Gz")))) return settings.routeStyle;
		if (key == (RouteTypeCache.arrowStyleType!=null ? RouteTypeCache.arrowStyleType : (RouteTypeCache.arrowStyleType = RouteTypeCache.lookupClass("T.P.er")))) return settings.arrowStyle;
		if (key == (RouteTypeCache.pathCalculatorType!=null ? RouteTypeCache.pathCalculatorType : (RouteTypeCache.pathCalculatorType = RouteTypeCache.lookupClass("T.P.XF")))) return settings.pathCalculator;
		if (key == (RouteTypeCache.nodeRouterType!=null ? RouteTypeCache.nodeRouterType : (RouteTypeCache.nodeRouterType = RouteTypeCache.lookupClass("T.P.H")))) return settings.nodeRouter;
		if (key == (RouteTypeCache.cornerStyleType!=null ? RouteTypeCache.cornerStyleType : (RouteTypeCache.cornerStyleType = RouteTypeCache.lookupClass("T.P.wr")))) return settings.cornerStyle;
		if (key == (RouteTypeCache.spacingStyleType!=null ? RouteTypeCache.spacingStyleType : (RouteTypeCache.spacingStyleType = RouteTypeCache.lookupClass("T.P.GO")))) return settings.spacingStyle;
		if (key == (RouteTypeCache.shapeStyle2Type!=null ? RouteTypeCache.shapeStyle2Type : (RouteTypeCache.shapeStyle2Type = RouteTypeCache.lookupClass("T.P.jq")))) return settings.shapeStyle2;
		if (key == (RouteTypeCache.bendHandlerType!=null ? RouteTypeCache.bendHandlerType : (RouteTypeCache.bendHandlerType = RouteTypeCache.lookupClass("T.P.C0")))) return settings.bendHandler;
		if (key == (RouteTypeCache.portStyleType!=null ? RouteTypeCache.portStyleType : (RouteTypeCache.portStyleType = RouteTypeCache.lookupClass("T.P.t")))) return settings.portStyle;
		if (key == (RouteTypeCache.layerStyleType!=null ? RouteTypeCache.layerStyleType : (RouteTypeCache.layerStyleType = RouteTypeCache.lookupClass("T.P.HW")))) return settings.layerStyle;
		if (key == (RouteTypeCache.orderStyleType!=null ? RouteTypeCache.orderStyleType : (RouteTypeCache.orderStyleType = RouteTypeCache.lookupClass("T.P.PN")))) return settings.orderStyle;
		if (key == (RouteTypeCache.flowStyleType!=null ? RouteTypeCache.flowStyleType : (RouteTypeCache.flowStyleType = RouteTypeCache.lookupClass("T.P.u")))) return settings.flowStyle;
		if (key == (RouteTypeCache.spreadStyleType!=null ? RouteTypeCache.spreadStyleType : (RouteTypeCache.spreadStyleType = RouteTypeCache.lookupClass("T.P.eB")))) return settings.spreadStyle;
		return null;
	}

	/**
	 * Returns the default-settings-bundle.
	 */
	RoutingSettings getDefaultSettings() {
		// Only this accessor exposes the bundle made by the initializer.
		return defaultSettings;
	}

	/**
	 * Applies the settings bundle registered under the given name to the target.
	 * @param target the object that receives the settings.
	 * @param settingsName the name of the registered settings bundle.
	 * @throws IllegalArgumentException if no bundle is registered under that name.
	 */
	public void install(RouteTypeCache target, String settingsName) {
		// Only names added by register can be found, so the default bundle cannot be installed by
		// name.
		RoutingSettings settings = (RoutingSettings) registrations
		.get(settingsName);
		if(settings == null) {
			throw new IllegalArgumentException();
		}
		// Identity check: installing the bundle the target already has does nothing, so a second
		// install(t, "a") skips initialization and refresh.
		if(RouteTypeCache.settingsOf(target) != settings) {
			// The bundle is set before the order style initializes the target, and refresh comes
			// last so it sees both.
			RouteTypeCache.setSettings(target, settings);
			if (RouteTypeCache.settingsOf(target).orderStyle != null)
				RouteTypeCache.settingsOf(target).orderStyle.initialize(target);
			target.refresh();
		}
	}

      /**
       * Returns a set of String values that represent the registered bindings.
       * The names of that mapping can be used in the {@link #install}.
       */
	public Set getKeys() {
		// The same view object is returned on every call.
		return registeredKeys;
	}

	/**
	 * Unregisters the bindings under the specified name.
	 */
	public void unregister(final String bindingsName) {
		// Removing a name that was never registered has no effect, and the key view drops the name
		// at once.
		registrations.remove(bindingsName);
	}
}
