/*
 * Persists a named observation station, the component models it measures and its display names.
 * Parameters are a many-to-many through join table STATION_PARAMETER with no cascade, so models
 * must be persisted on their own; display names are owned, mapped by StationDisplayName.station,
 * and cascade on save and remove.
 */
package com.landetia.vsoweb.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;

/**
 * An observation station with the component models it measures and its display names.
 */
@Entity
@NamedQueries({
    // getAllStationNames returns the names as strings sorted by name, not StationData objects.
    @NamedQuery(name = "StationData.getAllStationNames", query = "SELECT s.name FROM StationData s ORDER BY s.name"),
    @NamedQuery(name = "StationData.findAllStations", query = "SELECT s FROM StationData s"),
    @NamedQuery(name = "StationData.findStationByName",
            query = "SELECT s FROM StationData s WHERE s.name = :aStationName") })
public class StationData {

    @Id
    @GeneratedValue
    private Long id;

    private String name;

    @ManyToMany
    @JoinTable(name = "STATION_PARAMETER")
    private List<ComponentModel> parameters = new ArrayList<ComponentModel>();

    @OneToMany(mappedBy = "station", cascade = CascadeType.ALL)
    private List<StationDisplayName> displayNames = new ArrayList<StationDisplayName>();

    /**
     * Instantiates the lazy display names, so they can be read after the transaction.
     */
    public void populateRelationships() {
        // size() forces the one-to-many, lazy by JPA default, to load while the entity manager is
        // still open; parameters are not loaded here.
        getDisplayNames().size();
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public List<ComponentModel> getParameters() {
        return parameters;
    }

    public List<StationDisplayName> getDisplayNames() {
        return displayNames;
    }
}
