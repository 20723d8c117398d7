/*
 * Checks the wiring of profile em-jse. The wx data source takes its URL from the test properties,
 * and the entity manager factory builds unit wx-pu on that same data source. The transaction
 * manager holds the factory's own product. A second test starts a separate context without the URL
 * and expects startup to fail with an error naming the missing key.
 */
package com.landetia.vsoweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Properties;

import org.apache.commons.dbcp.BasicDataSource;
import org.junit.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;

import com.landetia.vsoweb.dao.AbstractWxDaoTest;

public class WxSpringEmJseConfigTest extends AbstractWxDaoTest {

    @Autowired
    private ApplicationContext context;

    @Test
    public void wiresTheWxUnitOnTheDataSourceOfTheWxProperties() {
        BasicDataSource dataSource = context.getBean(WxSpringEmConfig.DATA_SOURCE, BasicDataSource.class);
        assertEquals("jdbc:h2:mem:wx;DB_CLOSE_DELAY=-1", dataSource.getUrl());
        // The "&" prefix asks Spring for the factory bean itself rather than the
        // EntityManagerFactory it produces, so its unit name and data source can be read.
        LocalContainerEntityManagerFactoryBean factory = (LocalContainerEntityManagerFactoryBean) context
                .getBean("&" + WxSpringEmConfig.ENTITY_MANAGER_FACTORY);
        assertEquals("wx-pu", factory.getPersistenceUnitName());
        assertSame(dataSource, factory.getDataSource());
        // getObject() is the built EntityManagerFactory; assertSame proves the transaction manager
        // uses that very instance, not a second factory.
        assertSame(factory.getObject(), context.getBean(WxSpringEmConfig.TRANSACTION_MANAGER, JpaTransactionManager.class)
                .getEntityManagerFactory());
    }

    @Test
    public void missingWxUrlStopsTheStart() {
        Properties properties = TestContexts.wxProperties("wx-missing");
        // Only the URL is taken out, so a startup failure can be tied to that single key.
        properties.remove("wx.datasource.url");
        try {
            // close() is reached only if startup wrongly succeeds, and the next line then fails
            // the test.
            TestContexts.start("em-jse", properties, WxSpringEmConfig.class, WxSpringEmJseConfig.class).close();
            fail("started without wx.datasource.url");
        } catch (BeanCreationException e) {
            // getMostSpecificCause walks down the nested bean creation exceptions to the innermost
            // one, whose message must name the key.
            assertTrue(e.getMostSpecificCause().getMessage().contains("wx.datasource.url"));
        }
    }
}
