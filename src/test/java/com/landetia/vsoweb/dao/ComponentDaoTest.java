/*
 * Exercises ComponentDao through TxRunner. Each save and each read runs in its own transaction, so
 * every assertion sees only committed data. One test covers lookups by an array of names, by
 * observation interval and through the name-keyed map. The other checks that adding an already
 * saved model changes its row instead of inserting a second one, and that updateComponent changes
 * the row too.
 */
package com.landetia.vsoweb.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.landetia.vsoweb.model.ComponentModel;

public class ComponentDaoTest extends AbstractWxDaoTest {

    @Autowired
    private ComponentDao componentDao;

    /**
     * The save commits in its own transaction and the same model object is returned, so callers
     * can read its generated id or change it and save again.
     */
    private ComponentModel add(final String name, final int obsInterval) throws Exception {
        final ComponentModel model = new ComponentModel();
        model.setName(name);
        model.setObsInterval(obsInterval);
        tx.run(() -> {
            componentDao.addComponent(model);
            return null;
        });
        return model;
    }

    /**
     * Names are collected into a set, so the assertions ignore the order in which the DAO returns
     * rows.
     */
    private static Set<String> names(final List<ComponentModel> models) {
        Set<String> names = new HashSet<String>();
        for (ComponentModel model : models) {
            names.add(model.getName());
        }
        return names;
    }

    @Test
    public void findsComponentsByNamesIntervalAndInMap() throws Exception {
        add("wind", 7);
        add("snow", 7);
        add("hail", 8);
        assertEquals(new HashSet<String>(Arrays.asList("wind", "hail")),
                names(tx.run(() -> componentDao.getComponents(new String[] { "wind", "hail" }))));
        // An empty name array gives null, not an empty list.
        assertNull(tx.run(() -> componentDao.getComponents(new String[0])));
        // getComponents(int) selects by interval: 7 matches wind and snow, but not hail at 8.
        assertEquals(new HashSet<String>(Arrays.asList("wind", "snow")), names(tx.run(() -> componentDao.getComponents(7))));
        // The map is keyed by component name, so "hail" gives the model saved with interval 8.
        assertEquals(8, tx.run(() -> componentDao.getComponentsMap()).get("hail").getObsInterval());
    }

    @Test
    public void addInsertsNewModelsAndMergesSavedOnesAndUpdateChangesTheRow() throws Exception {
        // The model already has an id here; saving it again with interval 30 must merge: a size of
        // 1 rules out a duplicate row, and 30 shows the change was stored.
        final ComponentModel model = add("rain", 60);
        model.setObsInterval(30);
        tx.run(() -> {
            componentDao.addComponent(model);
            return null;
        });
        List<ComponentModel> stored = tx.run(() -> componentDao.getComponents(new String[] { "rain" }));
        assertEquals(1, stored.size());
        assertEquals(30, stored.get(0).getObsInterval());

        model.setObsInterval(15);
        // A second change, from 30 to 15, goes through updateComponent on the same model and is
        // read back in a fresh transaction.
        tx.run(() -> componentDao.updateComponent(model));
        assertEquals(15, tx.run(() -> componentDao.getComponents(new String[] { "rain" })).get(0).getObsInterval());
    }
}
