/*
 * Reads, adds and clears store categories in the StoreCategory table over a caller-supplied JDBC
 * connection. Each method catches its own exceptions, prints them, and signals failure with a
 * false result or a short list.
 */
package db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class Categories {
  private Connection dbc = null;

  public Categories(Connection dbc) {
    this.dbc = dbc;
  }

 /* 
  * Return all categories in the database as a list of Strings.
  * [id, type].
  */
  public List<String[]> getCategories() {
    // The list is returned even after an error, possibly empty or holding the rows read before the
    // failure, but never null.
    List<String[]> list = new ArrayList<String[]>();
    try (Statement stmt = dbc.createStatement()) {
      ResultSet rset = stmt.executeQuery("SELECT storecategoryID, storetype FROM StoreCategory");
      while (rset.next()) {
        // Each row becomes a two-element array of id then type, both read as strings.
        list.add(new String[]{rset.getString("storecategoryID"), rset.getString("storetype")});
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return list;
  }

 /* 
  * Insert a new category to the database.
  * @param type.
  */
  public boolean insertCategory(String type) {
    // Only storetype is supplied, so the id comes from the table definition.
    try (PreparedStatement pstmt = dbc.prepareStatement("INSERT INTO StoreCategory(storetype) VALUES(?);")) {
      pstmt.setString(1, type);
      pstmt.executeUpdate();
      return true;
    } catch(Exception e) {
      e.printStackTrace();
    }  
    return false;
  }

 /* 
  * Truncate categories table.
  */
  public boolean truncateCategories() {
    try (Statement stmt = dbc.createStatement()) {
      // Removes every row. True only means the statement ran.
      stmt.executeUpdate("TRUNCATE StoreCategory");
      return true;
    } catch(Exception e) {
      e.printStackTrace();
    }   
    return false;
  }

}
