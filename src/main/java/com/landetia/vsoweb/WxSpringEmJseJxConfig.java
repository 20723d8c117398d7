/*
 * Builds the jx persistence unit outside a container when the em-jse-jx profile is active. A DBCP
 * connection pool, configured from environment properties, feeds a locally built entity manager
 * factory that is given EclipseLink settings. A JPA transaction manager is bound to that factory.
 * The factory method reads the pool bean and the transaction manager reads the factory bean, so
 * all three share one pool and one factory.
 */
package com.landetia.vsoweb;

import java.util.Properties;

import javax.naming.NamingException;
import javax.persistence.EntityManagerFactory;
import javax.persistence.SharedCacheMode;
import javax.persistence.spi.PersistenceProvider;
import javax.sql.DataSource;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;
import org.springframework.context.annotation.Profile;
import org.springframework.core.env.Environment;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.JpaVendorAdapter;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;

/**
 * Spring configuration class for JSE jx entity managers.
 * 
 */
@Profile("em-jse-jx")
@Configuration
@ImportResource("classpath:/META-INF/applicationContext-jxTransaction.xml")
@Import(WxSpringJpaProviderConfig.class)
public class WxSpringEmJseJxConfig {

    @Autowired
    private Environment        environment;

    @Autowired
    private JpaVendorAdapter   jpaVendorAdapter;

    @Autowired
    private PersistenceProvider persistenceProvider;

    @Bean(name = "jxDataSource", destroyMethod = "close")
    public DataSource jxDataSource() {
        BasicDataSource jxDataSource = new BasicDataSource();
        // getRequiredProperty throws IllegalStateException when a key is missing, so the driver,
        // URL and user name must be set. The password may be absent and is then passed as null.
        jxDataSource.setDriverClassName(this.environment.getRequiredProperty("jx.datasource.driverClassName"));
        jxDataSource.setUrl(this.environment.getRequiredProperty("jx.datasource.url"));
        jxDataSource.setUsername(this.environment.getRequiredProperty("jx.datasource.username"));
        jxDataSource.setPassword(this.environment.getProperty("jx.datasource.password"));

        // connection pool settings
        jxDataSource.setInitialSize(0);
        // At most 100 connections are open at once. A borrowed connection held for 120 seconds
        // without being returned is reclaimed, and its stack trace is logged.
        jxDataSource.setMaxActive(100);
        jxDataSource.setMinIdle(0);
        jxDataSource.setRemoveAbandoned(true);
        jxDataSource.setRemoveAbandonedTimeout(120);
        jxDataSource.setLogAbandoned(true);
        jxDataSource.setPoolPreparedStatements(false);

        // connection defaults
        jxDataSource.setDefaultAutoCommit(false);
        // New connections start in manual-commit, read-committed, writable mode, so commits come
        // from the transaction manager.
        jxDataSource.setDefaultTransactionIsolation(java.sql.Connection.TRANSACTION_READ_COMMITTED);
        jxDataSource.setDefaultReadOnly(false);

        jxDataSource.setMaxIdle(30);
        jxDataSource.setMaxOpenPreparedStatements(-1);
        // A caller waits up to 12000 ms (12 s) for a free connection before an exception is
        // thrown.
        jxDataSource.setMaxWait(12000L);
        jxDataSource.setMinEvictableIdleTimeMillis(30000L);
        jxDataSource.setNumTestsPerEvictionRun(10);
        jxDataSource.setTestOnBorrow(true);
        jxDataSource.setTestOnReturn(false);
        jxDataSource.setTestWhileIdle(true);
        // The evictor runs every 61 s, checks up to 10 idle connections per run and drops those
        // idle for 30 s or more. Idle connections are also validated, and at most 30 are kept.
        jxDataSource.setTimeBetweenEvictionRunsMillis(61000L);
        // Borrowed connections are first checked with this query because testOnBorrow is on.
        jxDataSource.setValidationQuery(this.environment.getRequiredProperty("jx.datasource.validationQuery"));

        return jxDataSource;

    }

    /**
     * @return EclipseLink properties for the jx persistence unit
     */
    public Properties jxJpaProperties() {
        // This is not a bean: each call returns a new Properties object. Weaving is off, and SQL
        // is logged at INFO with bind parameters shown.
        Properties properties = new Properties();

        properties.setProperty("eclipselink.weaving", "false");
        properties.setProperty("eclipselink.logging.logger", "DefaultLogger");
        properties.setProperty("eclipselink.logging.level", "INFO");
        properties.setProperty("eclipselink.logging.level.sql", "INFO");
        properties.setProperty("eclipselink.logging.parameters", "true");

        return properties;

    }

    @Bean(name = "jxEntityFactoryManager")
    public EntityManagerFactory jxEntityFactoryManager() throws NamingException {
        LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
        factory.setJpaVendorAdapter(jpaVendorAdapter);
        factory.setPersistenceProvider(persistenceProvider);
        factory.setPackagesToScan("com.landetia.jx.gdm.persistence.jpa.model");
        factory.setPersistenceUnitName("jx-pu");
        // The call goes through the configuration proxy, so the factory uses the same pooled
        // jxDataSource bean that is closed on shutdown.
        factory.setDataSource(jxDataSource());
        factory.setJpaProperties(jxJpaProperties());
        // SharedCacheMode NONE turns off the shared second-level cache for every entity in this
        // unit.
        factory.setSharedCacheMode(SharedCacheMode.NONE);

        // The factory bean itself is not registered with the container, so it is initialised here
        // by hand. Without this call getObject() would return null.
        factory.afterPropertiesSet();
        return factory.getObject();
    }

    @Bean(name = "jxTransactionManager")
    public JpaTransactionManager jxTransactionManager() throws NamingException {
        final JpaTransactionManager transactionManager = new JpaTransactionManager();
        // Calling the bean method returns the singleton factory, so this manager and any injected
        // jxEntityFactoryManager share one EntityManagerFactory.
        transactionManager.setEntityManagerFactory(jxEntityFactoryManager());
        return transactionManager;

    }
}
