/*
 * Starts a Spring annotation context as a caller of the library would: active profiles from a
 * comma-separated string, test properties ahead of all other sources, then the configuration
 * classes and one refresh. A post-processor records the entity manager factories that factory
 * beans build, so tests can count them.
 */
package com.landetia.vsoweb;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Properties;
import java.util.Set;

import javax.persistence.EntityManagerFactory;

import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.PropertiesPropertySource;
import org.springframework.orm.jpa.AbstractEntityManagerFactoryBean;

/**
 * Starts the library as a caller does: profiles, properties and configuration classes.
 */
final class TestContexts {

    private TestContexts() {
    }

    /** Keeps each factory that a factory bean holds before and after Spring initialises it. */
    static class EntityManagerFactories implements BeanPostProcessor {

        /**
         * Identity-based set, so the same factory seen before and after initialisation counts
         * once, while distinct factories count separately even if equal.
         */
        final Set<EntityManagerFactory> built = Collections.newSetFromMap(new IdentityHashMap<>());

        @Override
        public Object postProcessBeforeInitialization(final Object bean, final String name) {
            // Checks before initialisation too, since a factory bean may already hold its factory
            // then; the null check skips beans not yet built.
            return postProcessAfterInitialization(bean, name);
        }

        @Override
        public Object postProcessAfterInitialization(final Object bean, final String name) {
            if (bean instanceof AbstractEntityManagerFactoryBean && ((AbstractEntityManagerFactoryBean) bean).getObject() != null) {
                built.add(((AbstractEntityManagerFactoryBean) bean).getObject());
            }
            return bean;
        }
    }

    /** The wx.datasource.* properties for an in-memory H2 database of the given name. */
    static Properties wxProperties(final String database) {
        Properties properties = new Properties();
        properties.setProperty("wx.datasource.driverClassName", "org.h2.Driver");
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database alive until the JVM ends, so pooled
        // connections that close and reopen see the same data.
        properties.setProperty("wx.datasource.url", "jdbc:h2:mem:" + database + ";DB_CLOSE_DELAY=-1");
        properties.setProperty("wx.datasource.username", "sa");
        return properties;
    }

    static AnnotationConfigApplicationContext start(final String profiles, final Properties properties,
            final Class<?>... configurations) {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.getEnvironment().setActiveProfiles(profiles.split(","));
        // addFirst gives these properties precedence over system and environment properties.
        context.getEnvironment().getPropertySources().addFirst(new PropertiesPropertySource("test", properties));
        context.register(configurations);
        context.refresh();
        return context;
    }
}
