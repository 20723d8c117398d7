/*
 * Tests SystemPropertyDao on trees of key/value properties. property() builds the nodes and links
 * parents and children both ways, and save() stores a tree in one transaction in argument order.
 * One test reads roots, reads by key and reads by id. The others check that deleting a node takes
 * its descendants and unlinks it from its parent, and that deleteAllWithFlush accepts a parent
 * together with its own child.
 */
package com.landetia.vsoweb.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.landetia.vsoweb.model.SystemProperty;

public class SystemPropertyDaoTest extends AbstractWxDaoTest {

    @Autowired
    private SystemPropertyDao systemPropertyDao;

    /**
     * The value is derived from the key, so "ui.theme" gets "ui.theme-value"; a null parent makes
     * a root.
     */
    private static SystemProperty property(final String key, final SystemProperty parent) {
        SystemProperty property = new SystemProperty();
        property.setKey(key);
        property.setValue(key + "-value");
        if (parent != null) {
            // Setting the back reference and adding to the parent's child list keeps both sides of
            // the link in step.
            property.setParentProperty(parent);
            parent.getChildProperties().add(property);
        }
        return property;
    }

    /** Saves a tree in one transaction, parents first. */
    private void save(final SystemProperty... properties) throws Exception {
        tx.run(() -> {
            for (SystemProperty property : properties) {
                systemPropertyDao.saveOrUpdate(property);
            }
            return null;
        });
    }

    private static boolean containsId(final List<SystemProperty> properties, final Long id) {
        for (SystemProperty property : properties) {
            // Ids are compared with equals because they are Long objects; == would compare
            // references.
            if (property.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void readsRootsByKeyAndById() throws Exception {
        SystemProperty root = property("ui", null);
        SystemProperty child = property("ui.theme", root);
        save(root, child);
        // The root is returned and its child is not, so getAllRootValues gives only properties
        // without a parent.
        List<SystemProperty> roots = tx.run(() -> systemPropertyDao.getAllRootValues());
        assertTrue(containsId(roots, root.getId()));
        assertFalse(containsId(roots, child.getId()));
        List<SystemProperty> byKey = tx.run(() -> systemPropertyDao.getAllByKey("ui.theme"));
        assertEquals(1, byKey.size());
        // The property found by key still refers to its parent, and that parent's id is the
        // root's.
        assertEquals(root.getId(), byKey.get(0).getParentProperty().getId());
        // The child list is read after the transaction has ended and holds the one child saved
        // with value ui.theme-value.
        assertEquals("ui.theme-value", tx.run(() -> systemPropertyDao.getById(root.getId())).getChildProperties().get(0).getValue());
    }

    @Test
    public void deleteRemovesChildrenAndUnlinksFromParent() throws Exception {
        SystemProperty root = property("map", null);
        SystemProperty middle = property("map.layers", root);
        SystemProperty leaf = property("map.layers.radar", middle);
        save(root, middle, leaf);
        tx.run(() -> {
            // Only the middle node is deleted; the leaf below it is never named.
            systemPropertyDao.delete(systemPropertyDao.getById(middle.getId()));
            return null;
        });
        // The root survives, but its child list is empty.
        assertTrue(tx.run(() -> systemPropertyDao.getById(root.getId())).getChildProperties().isEmpty());
        assertNull(tx.run(() -> systemPropertyDao.getById(middle.getId())));
        // The leaf is gone although only its parent was deleted.
        assertNull(tx.run(() -> systemPropertyDao.getById(leaf.getId())));
    }

    @Test
    public void deleteAllWithFlushTakesAParentAndItsOwnChild() throws Exception {
        SystemProperty parent = property("station", null);
        SystemProperty child = property("station.name", parent);
        save(parent, child);
        tx.run(() -> {
            SystemProperty storedParent = systemPropertyDao.getById(parent.getId());
            // The list holds a parent and that parent's own child, both loaded in this
            // transaction; after the call neither id can be found.
            systemPropertyDao.deleteAllWithFlush(Arrays.asList(storedParent, storedParent.getChildProperties().get(0)));
            return null;
        });
        assertNull(tx.run(() -> systemPropertyDao.getById(parent.getId())));
        assertNull(tx.run(() -> systemPropertyDao.getById(child.getId())));
    }
}
