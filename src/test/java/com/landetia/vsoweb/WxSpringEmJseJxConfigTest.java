/*
 * Tests a second persistence setup, jx, started beside wx under profiles em-jse and em-jse-jx.
 * properties() takes the wx properties and adds jx.datasource.* for a separate H2 in-memory
 * database, and start() boots both config classes with them. One test writes through the jx
 * factory in a jx transaction, closes the context, then counts the row over plain JDBC. The other
 * drops jx.datasource.url and expects startup to fail naming that key.
 */
package com.landetia.vsoweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Properties;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;

import org.junit.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.orm.jpa.EntityManagerFactoryUtils;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class WxSpringEmJseJxConfigTest {

    private static Properties properties() {
        Properties properties = TestContexts.wxProperties("wx");
        properties.setProperty("jx.datasource.driverClassName", "org.h2.Driver");
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection closes,
        // which the JDBC check after the context is closed depends on.
        properties.setProperty("jx.datasource.url", "jdbc:h2:mem:jx;DB_CLOSE_DELAY=-1");
        properties.setProperty("jx.datasource.username", "sa");
        properties.setProperty("jx.datasource.validationQuery", "SELECT 1");
        return properties;
    }

    private static AnnotationConfigApplicationContext start(final Properties properties) {
        // Both profiles are passed in one comma-separated string so the wx and jx setups start
        // together.
        return TestContexts.start("em-jse,em-jse-jx", properties, WxSpringEmConfig.class, WxSpringEmJseJxConfig.class);
    }

    @Test
    public void jxFactoryCommitsToTheJxDatabaseInJxTransactions() throws Exception {
        try (AnnotationConfigApplicationContext context = start(properties())) {
            final EntityManagerFactory jx = context.getBean("jxEntityFactoryManager", EntityManagerFactory.class);
            new TransactionTemplate(context.getBean("jxTransactionManager", PlatformTransactionManager.class))
                    .execute(status -> {
                        // The entity manager bound to the jx transaction the template opened is
                        // used, so the CREATE and INSERT run in that transaction and commit
                        // together when the lambda returns.
                        EntityManager em = EntityManagerFactoryUtils.getTransactionalEntityManager(jx);
                        em.createNativeQuery("CREATE TABLE JX_ROW (ID INT)").executeUpdate();
                        return em.createNativeQuery("INSERT INTO JX_ROW VALUES (1)").executeUpdate();
                    });
        }
        // This connection is opened outside Spring after the context has closed; a count of 1
        // shows the insert was committed to the jx database and not left pending or written to wx.
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:jx", "sa", "");
                ResultSet rows = connection.createStatement().executeQuery("SELECT COUNT(*) FROM JX_ROW")) {
            rows.next();
            assertEquals(1, rows.getInt(1));
        }
    }

    @Test
    public void missingJxUrlStopsTheStart() {
        Properties properties = properties();
        // The wx properties stay complete, so any startup failure must come from the jx side.
        properties.remove("jx.datasource.url");
        try {
            start(properties).close();
            fail("started without jx.datasource.url");
        } catch (BeanCreationException e) {
            assertTrue(e.getMostSpecificCause().getMessage().contains("jx.datasource.url"));
        }
    }
}
