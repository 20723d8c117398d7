/*
 * Runs the library under profile em-soliddb with no wx.datasource.* properties, so the connection
 * comes from the persistence unit's own settings. A component is saved in one TxRunner transaction
 * and found by name in another. It is then counted directly over JDBC at the jdbc:solid URL to
 * prove the row reached that database. The second test expects exactly one entry in the built
 * collection of TestContexts.EntityManagerFactories.
 */
package com.landetia.vsoweb;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringRunner;

import com.landetia.vsoweb.dao.AbstractWxDaoTest;
import com.landetia.vsoweb.dao.ComponentDao;
import com.landetia.vsoweb.model.ComponentModel;

/**
 * Profile em-soliddb on the solidDB stand-in of stubs/, with no wx.datasource.* properties.
 */
@RunWith(SpringRunner.class)
@ContextConfiguration(classes = { WxSpringEmConfig.class, WxSpringEmSoliddbConfig.class, AbstractWxDaoTest.TxRunner.class,
        TestContexts.EntityManagerFactories.class })
@ActiveProfiles("em-soliddb")
public class WxSpringEmSoliddbConfigTest {

    @Autowired
    private AbstractWxDaoTest.TxRunner tx;

    @Autowired
    private ComponentDao componentDao;

    @Autowired
    private TestContexts.EntityManagerFactories entityManagerFactories;

    @Test
    public void savesAndFindsOnTheConnectionOfPersistenceXml() throws Exception {
        final ComponentModel model = new ComponentModel();
        model.setName("visibility");
        // The save runs in its own transaction, so it is committed before the lookups below.
        tx.run(() -> {
            componentDao.addComponent(model);
            return null;
        });
        // The id set when the first transaction persisted the model must equal the id of the row
        // found by name in a second transaction.
        assertEquals(model.getId(), tx.run(() -> componentDao.getComponents(new String[] { "visibility" })).get(0).getId());
        // Reading the table over a plain JDBC connection bypasses JPA; a count of 1 means the row
        // was committed once to this database.
        try (Connection connection = DriverManager.getConnection("jdbc:solid://localhost:1964/dba/dba");
                ResultSet rows = connection.createStatement()
                        .executeQuery("SELECT COUNT(*) FROM COMPONENTMODEL WHERE NAME = 'visibility'")) {
            rows.next();
            assertEquals(1, rows.getInt(1));
        }
    }

    @Test
    public void buildsTheUnitOnce() {
        assertEquals(1, entityManagerFactories.built.size());
    }
}
