/*
 * Provides the EclipseLink JPA wiring as Spring beans. Under em-jse the chain runs from
 * wx.datasource.* properties to a DBCP pool, then to an entity manager factory for unit wx-pu over
 * that pool, then to a JpaTransactionManager over the factory. Bean methods call one another
 * directly, and because the class is a full @Configuration, Spring answers those calls with the
 * shared singletons instead of building fresh objects.
 */
package com.landetia.vsoweb;

import java.util.Properties;

import javax.persistence.spi.PersistenceProvider;
import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Profile;
import org.springframework.core.env.Environment;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.JpaVendorAdapter;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.EclipseLinkJpaVendorAdapter;
import org.springframework.transaction.annotation.EnableTransactionManagement;

/**
 * Spring configuration of the JPA provider (EclipseLink) shared by all profiles; under profile
 * "em-jse" it also registers the wx data source, entity manager factory and transaction manager.
 */
@Configuration
@EnableTransactionManagement
public class WxSpringJpaProviderConfig {

    /**
     * getRequiredProperty throws when a key is absent, so a missing driver, URL or username stops
     * startup.
     */
    @Autowired
    private Environment environment;

    @Bean
    public JpaVendorAdapter jpaVendorAdapter() {
        return new EclipseLinkJpaVendorAdapter();
    }

    @Bean
    public PersistenceProvider persistenceProvider() {
        return new org.eclipse.persistence.jpa.PersistenceProvider();
    }

    /**
     * @return EclipseLink properties: no weaving, as no load-time weaver runs, and the tables made
     *         from the mappings
     */
    @Bean(name = "JpaProperties")
    public Properties jpaProperties() {
        Properties properties = new Properties();
        properties.setProperty("eclipselink.weaving", "false");
        // create-tables adds the tables missing for the mapped entities and leaves existing ones
        // as they are.
        properties.setProperty("eclipselink.ddl-generation", "create-tables");
        return properties;
    }

    /**
     * destroyMethod close shuts the DBCP pool down when the context closes.
     */
    @Bean(name = WxSpringEmConfig.DATA_SOURCE, destroyMethod = "close")
    @Profile("em-jse")
    public DataSource wxDataSource() {
        BasicDataSource wxDataSource = new BasicDataSource();
        wxDataSource.setDriverClassName(this.environment.getRequiredProperty("wx.datasource.driverClassName"));
        wxDataSource.setUrl(this.environment.getRequiredProperty("wx.datasource.url"));
        wxDataSource.setUsername(this.environment.getRequiredProperty("wx.datasource.username"));
        // The password alone is optional: getProperty gives null when it is unset, as with the H2
        // test properties.
        wxDataSource.setPassword(this.environment.getProperty("wx.datasource.password"));
        return wxDataSource;
    }

    @Bean(name = WxSpringEmConfig.ENTITY_MANAGER_FACTORY)
    @Profile("em-jse")
    public LocalContainerEntityManagerFactoryBean wxEntityFactoryManager() {
        LocalContainerEntityManagerFactoryBean em = new LocalContainerEntityManagerFactoryBean();
        em.setJpaVendorAdapter(jpaVendorAdapter());
        em.setDataSource(wxDataSource());
        em.setPersistenceUnitName("wx-pu");
        // ENTITY_TO_SCAN is copied into the String array the setter takes.
        em.setPackagesToScan(WxSpringEmConfig.ENTITY_TO_SCAN.toArray(new String[0]));
        em.setJpaProperties(jpaProperties());
        return em;
    }

    @Bean(name = WxSpringEmConfig.TRANSACTION_MANAGER)
    @Profile("em-jse")
    public JpaTransactionManager wxTransactionManager() {
        // getObject gives the factory built by the container's factory bean, so transactions use
        // the same factory as the rest of the context.
        return new JpaTransactionManager(wxEntityFactoryManager().getObject());
    }
}
