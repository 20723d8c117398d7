/*
 * Persists one named string value that configures a module; the import of javax.persistence.Column
 * shadows the same-package Column entity throughout this file.
 */
package com.landetia.vsoweb.client.model.component;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

/**
 * A named value that configures a module.
 */
@Entity
@NamedQueries({
    // findByPropertyId binds propertyId, the generated key.
    @NamedQuery(name = "Property.findAllProperties", query = "SELECT p FROM Property p"),
    @NamedQuery(name = "Property.findByPropertyId",
            query = "SELECT p FROM Property p WHERE p.propertyId = :propertyId") })
public class Property {

    @Id
    @GeneratedValue
    private Long propertyId;

    private String name;

    // Maps to column PROPERTY_VALUE instead of the default name VALUE.
    @Column(name = "PROPERTY_VALUE")
    private String value;

    // Owns the link that Module.properties is mapped by, so setModule decides where a property is
    // stored.
    @ManyToOne
    private Module module;

    public Long getPropertyId() {
        return propertyId;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public Module getModule() {
        return module;
    }

    public void setModule(final Module module) {
        this.module = module;
    }
}
