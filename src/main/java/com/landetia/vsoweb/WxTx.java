package com.landetia.vsoweb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.transaction.annotation.Transactional;

/**
 * Marks a type or method as transactional using the WX transaction manager.
 */
@Target({ElementType.METHOD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Transactional(WxSpringEmConfig.TRANSACTION_MANAGER)
public @interface WxTx {

    boolean readOnly() default false;

}
