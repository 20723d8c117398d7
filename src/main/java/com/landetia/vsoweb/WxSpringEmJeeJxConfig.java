/*
 * Builds the jx persistence unit inside a Java EE container when the em-jee-jx profile is active.
 * The datasource is looked up through JNDI and given to an entity manager factory bean as its JTA
 * datasource. A JTA transaction manager runs the transactions. The vendor adapter and the JPA
 * properties are injected from other beans.
 */
package com.landetia.vsoweb;

import java.util.Properties;

import javax.annotation.Resource;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.ImportResource;
import org.springframework.context.annotation.Profile;
import org.springframework.orm.jpa.JpaVendorAdapter;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.transaction.jta.JtaTransactionManager;

/**
 * Spring configuration class for jx entity managers using JNDI Lookup for datasource.
 *
 */
@Profile("em-jee-jx")
@Configuration
@ImportResource("classpath:/META-INF/applicationContext-jxTransaction.xml")
@Import(WxSpringJpaProviderConfig.class)
public class WxSpringEmJeeJxConfig {

    @Autowired
    private JpaVendorAdapter jpaVendorAdapter;
    @Resource(name = "JpaProperties")
    private Properties       wxJpaProperties;

    @Bean
    public LocalContainerEntityManagerFactoryBean jxEntityFactoryManager() throws Exception {
        LocalContainerEntityManagerFactoryBean em = new LocalContainerEntityManagerFactoryBean();
        em.setJpaVendorAdapter(this.jpaVendorAdapter);
        // Inside a @Configuration class this call returns the singleton jxDataSource bean, so the
        // JNDI lookup is not repeated for the factory.
        em.setJtaDataSource(jxDataSource());
        em.setPersistenceUnitName("jx-pu");
        em.setJpaProperties(this.wxJpaProperties);
        // The container initialises the factory bean, which builds the persistence unit.
        return em;
    }

    @Bean
    public DataSource jxDataSource() throws Exception {
        Context ctx = new InitialContext();
        // The lookup throws NamingException when the name is not bound, and that fails context
        // startup.
        return (DataSource) ctx.lookup("jdbc/jxGdmV2");
    }

    @Bean
    public JtaTransactionManager jxTransactionManager() {
        // When left unconfigured, Spring's JtaTransactionManager finds the container's
        // UserTransaction through JNDI as it is initialised.
        return new JtaTransactionManager();
    }
}
