package com.landetia.vsoweb.dao;

import com.landetia.vsoweb.model.StationData;
import com.landetia.vsoweb.model.StationDisplayName;

import java.util.List;

/**
 * Data access for stations and their display names in the "wx-pu" persistence unit.
 */
public interface StationDao {

    /**
     * Returns only station names for caching purposes
     * 
     * 
     * @return List of station names
     */
    public List<String> getAllStationNames();

    /**
     * Gets all stations
     * 
     * @return List of <code>StationData</code> objects
     */
    public List<StationData> getAllStations();

    /**
     * Gets the station with the given name.
     * 
     * @param stationName
     * @return the found station or <code>null</code> if there is no
     *         station named <code>stationName</code>
     */
    public StationData getStationByName(String stationName);

    /**
     * Makes a new station managed; it is written when the surrounding transaction commits.
     */
    public void addStation(StationData station);

    /**
     * Merges changes into the persistence context without flushing them.
     */
    public void updateStation(StationData station);

    /**
     * Schedules the station for deletion without flushing.
     */
    public void removeStation(StationData station);

    /**
     * Updates list of stations
     * 
     * @param stations list to be updated
     */
    public void updateStations(List<StationData> stations);

    /**
     * Like getStationByName, but also loads the station's parameters; returns null when no station
     * has the name.
     */
    public StationData getStationByNameWithComponents(String stationName);

    /**
     * Updates station display name
     * 
     * @param displayName
     */
    public void updateDisplayName(StationDisplayName displayName);

    /**
     * Updates list of station display names
     * 
     * @param displayNames data to update
     */
    public void updateDisplayNames(List<StationDisplayName> displayNames);
}
