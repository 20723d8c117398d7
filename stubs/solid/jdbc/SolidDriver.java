/*
 * Stand-in for the solidDB JDBC driver, which no registry serves; it is on the test classpath
 * only. It accepts jdbc:solid://host:port/user/password URLs and hands each connection on to an
 * in-memory H2 database, one per host and port, with the user and password of the URL.
 */
package solid.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class SolidDriver implements Driver {

    private static final String PREFIX = "jdbc:solid://";

    static {
        try {
            DriverManager.registerDriver(new SolidDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    public Connection connect(final String url, final Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String[] parts = url.substring(PREFIX.length()).split("/");
        if (parts.length < 3) {
            throw new SQLException("Expected " + PREFIX + "host:port/user/password, got " + url);
        }
        String database = "jdbc:h2:mem:solid-" + parts[0].replace(':', '-') + ";DB_CLOSE_DELAY=-1";
        // Unlike the real driver, which reads user and password from info, this stub ignores info
        // and uses the URL's.
        return DriverManager.getConnection(database, parts[1], parts[2]);
    }

    @Override
    public boolean acceptsURL(final String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(final String url, final Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
