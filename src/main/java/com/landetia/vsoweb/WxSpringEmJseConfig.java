package com.landetia.vsoweb;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.context.annotation.Profile;

/**
 * Spring configuration class for JSE entity managers.
 * 
 */
@Profile("em-jse")
@Configuration
@Import(WxSpringJpaProviderConfig.class)
public class WxSpringEmJseConfig {

}
