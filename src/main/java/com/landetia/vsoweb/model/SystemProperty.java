/*
 * Persists key-value system properties in table SYSTEM_PROPERTY arranged as a tree through a
 * parent reference. The child list is mapped by parentProperty and has no cascade, so each
 * property is saved and removed on its own; roots are the properties with a null parent, as
 * findAllRootSystemProperties selects.
 */
package com.landetia.vsoweb.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A system property; properties form a tree, and a root property has no parent.
 */
@Entity
@Table(name = "SYSTEM_PROPERTY")
@NamedQueries({
    // findSystemPropertiesForKey may return several properties, as keys are not declared unique.
    @NamedQuery(name = "SystemProperty.findAllSystemProperties", query = "SELECT p FROM SystemProperty p"),
    @NamedQuery(name = "SystemProperty.findSystemPropertyForId",
            query = "SELECT p FROM SystemProperty p WHERE p.id = :anId"),
    @NamedQuery(name = "SystemProperty.findSystemPropertiesForKey",
            query = "SELECT p FROM SystemProperty p WHERE p.key = :aKey"),
    @NamedQuery(name = "SystemProperty.findAllRootSystemProperties",
            query = "SELECT p FROM SystemProperty p WHERE p.parentProperty IS NULL") })
public class SystemProperty {

    @Id
    @GeneratedValue
    private Long id;

    // PROPERTY_KEY and PROPERTY_VALUE replace the default column names KEY and VALUE.
    @Column(name = "PROPERTY_KEY")
    private String key;

    @Column(name = "PROPERTY_VALUE")
    private String value;

    @ManyToOne
    private SystemProperty parentProperty;

    @OneToMany(mappedBy = "parentProperty")
    private List<SystemProperty> childProperties = new ArrayList<SystemProperty>();

    /**
     * Removes the child from this property and unlinks the child from it.
     */
    public void removeProperty(final SystemProperty child) {
        // Both sides change, so the in-memory list and the owning parent field agree; once saved,
        // the child matches the root query.
        childProperties.remove(child);
        child.setParentProperty(null);
    }

    /**
     * Instantiates the lazy children, down the whole tree.
     */
    public void populateRelationships() {
        // Iterating the list loads it, then each child loads its own; recursion stops at
        // properties with an empty child list.
        for (SystemProperty child : getChildProperties()) {
            child.populateRelationships();
        }
    }

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public SystemProperty getParentProperty() {
        return parentProperty;
    }

    public void setParentProperty(final SystemProperty parentProperty) {
        this.parentProperty = parentProperty;
    }

    public List<SystemProperty> getChildProperties() {
        return childProperties;
    }
}
