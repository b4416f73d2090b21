/*
 * Registers, looks up, applies and removes entries in two registries reached through static
 * getters: node realizer configurations keyed by style interface, and routing bundles keyed by
 * style class. Each test removes its own entry at the end, because the registries outlive the
 * test.
 */
package app.layout;

import T.P.C0;
import T.P.PN;
import T.P.XF;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

class RegistriesTest {

    @Test
    void nodeConfigurationsAreRegisteredLookedUpAndApplied() {
        ConfigRegistry registry = LabelUserData.getConfigRegistry();
        List<LabelUserData> configured = new ArrayList<>();
        FillStyle fill = new FillStyle() { };
        Map styles = registry.createMap();
        styles.put(FillStyle.class, fill);
        // The clip style records every node it is handed, which lets the test count how often
        // applying the configuration reaches the styles.
        styles.put(ClipStyle.class, (ClipStyle) configured::add);
        // The name set is taken before the add; the later asserts show it follows additions and
        // removals while refusing changes made through it.
        Set names = registry.getConfigNames();
        registry.addConfig("bold", styles);

        assertSame(fill, registry.getComponent("bold", FillStyle.class));
        assertNull(registry.getComponent("bold", ShapeStyle.class));
        // A class that is no style kind and an unknown name both give null, not an exception.
        assertNull(registry.getComponent("bold", Object.class));
        assertNull(registry.getComponent("unknown", FillStyle.class));
        assertTrue(names.contains("bold"));
        assertThrows(UnsupportedOperationException.class, () -> names.add("other"));

        LabelUserData node = new LabelUserData();
        registry.applyConfig(node, "bold");
        assertEquals(List.of(node), configured);
        assertEquals("bold", node.getConfiguration());
        assertTrue(node.repaintRequested);
        registry.applyConfig(node, "bold");
        // Applying the name the node already has leaves the count at one, so the styles are not
        // reached a second time.
        assertEquals(1, configured.size());
        assertThrows(IllegalArgumentException.class, () -> registry.applyConfig(node, "unknown"));
        assertEquals("bold", new LabelUserData("bold").getConfiguration());

        registry.removeConfig("bold");
        assertFalse(names.contains("bold"));
        // Once the name is removed, the constructor refuses it too.
        assertThrows(IllegalArgumentException.class, () -> new LabelUserData("bold"));
    }

    @Test
    void routingBundlesAreRegisteredLookedUpAndInstalled() {
        RoutingRegistry registry = RouteTypeCache.getRoutingRegistry();
        List<RouteTypeCache> initialized = new ArrayList<>();
        Map bindings = registry.createDefaultBindings();
        // The order style records each target it is called with, so the test can see when
        // installing reaches it.
        PN order = initialized::add;
        bindings.put(PN.class, order);
        registry.register("ordered", bindings);

        assertSame(order, registry.lookup("ordered", PN.class));
        // Kinds not put into the map keep the values from createDefaultBindings, here a
        // DefaultBendHandler for C0.
        assertTrue(registry.lookup("ordered", C0.class) instanceof DefaultBendHandler);
        assertNull(registry.lookup("ordered", Object.class));
        assertNull(registry.lookup("unknown", PN.class));
        assertTrue(registry.getKeys().contains("ordered"));

        Map incomplete = registry.createDefaultBindings();
        incomplete.remove(C0.class);
        assertThrows(IllegalArgumentException.class, () -> registry.register("broken", incomplete));
        incomplete.put(C0.class, new DefaultBendHandler());
        incomplete.remove(XF.class);
        // register refuses a map missing C0 and, after C0 is put back, one missing XF.
        assertThrows(IllegalArgumentException.class, () -> registry.register("broken", incomplete));

        RouteTypeCache target = new RouteTypeCache();
        // A new target starts with the registry's DEFAULT bundle; installing then sets the bundle
        // and updates the name that getRoutingName reports.
        assertEquals("DEFAULT", RouteTypeCache.settingsOf(target).name);
        registry.install(target, "ordered");
        assertEquals(List.of(target), initialized);
        assertEquals("ordered", target.getRoutingName());
        registry.install(target, "ordered");
        // Installing the bundle the target already carries does not call the order style again.
        assertEquals(1, initialized.size());
        assertThrows(IllegalArgumentException.class, () -> registry.install(target, "unknown"));

        registry.unregister("ordered");
        assertFalse(registry.getKeys().contains("ordered"));
    }
}
