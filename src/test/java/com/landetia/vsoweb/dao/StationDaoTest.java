/*
 * Tests StationDao with stations that each have one display name and one parameter component.
 * addStation saves the component through ComponentDao and then the station, both in one
 * transaction. The tests read stations by name, with and without their components, and list all
 * station names. They rename a station and its display name through the update methods, and remove
 * a station.
 */
package com.landetia.vsoweb.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.landetia.vsoweb.model.ComponentModel;
import com.landetia.vsoweb.model.StationData;
import com.landetia.vsoweb.model.StationDisplayName;

public class StationDaoTest extends AbstractWxDaoTest {

    @Autowired
    private StationDao stationDao;

    @Autowired
    private ComponentDao componentDao;

    /** A station with one display name and one parameter. */
    private StationData addStation(final String name) throws Exception {
        // The parameter is saved through componentDao before the station that lists it, in the
        // same transaction.
        final ComponentModel parameter = new ComponentModel();
        parameter.setName(name + " temperature");
        final StationData station = new StationData();
        station.setName(name);
        station.getParameters().add(parameter);
        StationDisplayName displayName = new StationDisplayName();
        displayName.setName(name + " display");
        // The display name points back to its station and is added to the station's list.
        displayName.setStation(station);
        station.getDisplayNames().add(displayName);
        tx.run(() -> {
            componentDao.addComponent(parameter);
            stationDao.addStation(station);
            return null;
        });
        return station;
    }

    @Test
    public void findsStationsWithDisplayNamesAndParameters() throws Exception {
        addStation("Helsinki");
        // contains is used because getAllStationNames covers every station in the database.
        assertTrue(tx.run(() -> stationDao.getAllStationNames()).contains("Helsinki"));
        assertEquals("Helsinki display",
                tx.run(() -> stationDao.getStationByName("Helsinki")).getDisplayNames().get(0).getName());
        // The parameters are read after the transaction has ended, so they must be reachable from
        // the returned station without further loading.
        StationData withComponents = tx.run(() -> stationDao.getStationByNameWithComponents("Helsinki"));
        assertEquals("Helsinki temperature", withComponents.getParameters().get(0).getName());
        // An unknown name gives null, not an exception.
        assertNull(tx.run(() -> stationDao.getStationByName("Nowhere")));
    }

    @Test
    public void updatesAndRemovesStations() throws Exception {
        StationData station = addStation("Oulu");
        // The rename is made on the detached station and only stored by updateStations in a new
        // transaction.
        station.setName("Oulu airport");
        tx.run(() -> {
            stationDao.updateStations(Collections.singletonList(station));
            return null;
        });
        StationDisplayName displayName = station.getDisplayNames().get(0);
        // The display name is changed on the detached object and stored separately through
        // updateDisplayNames.
        displayName.setName("OUL");
        tx.run(() -> {
            stationDao.updateDisplayNames(Collections.singletonList(displayName));
            return null;
        });
        // The old name no longer finds anything, and the new name finds the station with display
        // name OUL.
        assertNull(tx.run(() -> stationDao.getStationByName("Oulu")));
        assertEquals("OUL", tx.run(() -> stationDao.getStationByName("Oulu airport")).getDisplayNames().get(0).getName());
        tx.run(() -> {
            // Lookup and removal share one transaction, so the station passed to removeStation is
            // the one loaded there.
            stationDao.removeStation(stationDao.getStationByName("Oulu airport"));
            return null;
        });
        // The removed station's name is no longer listed.
        assertTrue(!tx.run(() -> stationDao.getAllStationNames()).contains("Oulu airport"));
    }
}
