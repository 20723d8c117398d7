/*
 * Declares the Spring configuration that registers the repositories found in the dao package,
 * imports WxSpringJpaProviderConfig and holds shared names as constants. WxTx passes
 * TRANSACTION_MANAGER to @Transactional as the qualifier of its transaction manager.
 */
package com.landetia.vsoweb;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@ComponentScan(basePackages = { "com.landetia.vsoweb.dao" })
@Import({ WxSpringJpaProviderConfig.class })
public class WxSpringEmConfig {

    public static final String DATA_SOURCE = "wxDataSource";

    public static final String TRANSACTION_MANAGER = "wxTransactionManager";

    public static final String ENTITY_MANAGER_FACTORY = "wxEntityFactoryManager";

    public static final String ENTITY_PACKAGE_COMPONENT = "com.landetia.vsoweb.client.model.component";

    public static final String ENTITY_PACKAGE_MODEL = "com.landetia.vsoweb.model";

    public static final String ENTITY_PACKAGE_MAP_VIEWCONTEXT = "com.landetia.platform.webui.mapviewcontext.api.resource";

    public static final String ENTITY_PACKAGE_USER_MGMT = "com.landetia.vsoweb.model.usermgmt";

    // Fixed list of the four entity packages declared above. It is unmodifiable, so any add or
    // remove call on it throws UnsupportedOperationException.
    public static final List<String> ENTITY_TO_SCAN = Collections.unmodifiableList(Arrays.asList(
            ENTITY_PACKAGE_COMPONENT,
            ENTITY_PACKAGE_MODEL,
            ENTITY_PACKAGE_MAP_VIEWCONTEXT,
            ENTITY_PACKAGE_USER_MGMT));
}
