/*
 * Manages admin accounts in the Admin table over a JDBC connection the caller supplies, storing
 * each password as a lowercase hex MD5 digest. Insert and update both call loginAdmin first:
 * insert runs only when the pair does not log in, and update only when the old password does.
 * Errors are printed and reported as false.
 */
package db;

import java.security.MessageDigest;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class Admin {
  private Connection dbc = null;

  public Admin(Connection dbc) {
    this.dbc = dbc;
  }

  /*
   *  Insert new admin to the database.
   *  @ param
   *          adminname 	
   *
   *          password
   */
  public boolean insertAdmin(String adminname, String password) {
    // This branch runs whenever loginAdmin returns false, which covers an unknown name, an
    // existing name with a different password, or a failed lookup.
    if (!loginAdmin(adminname, password)) {
      try (PreparedStatement pstmt = dbc.prepareStatement("INSERT INTO Admin(adminname, password) VALUES(?, ?);")) {
        pstmt.setString(1, adminname);
        // The digest is stored so that loginAdmin can compare hashes rather than plain text.
        pstmt.setString(2, getMD5(password));
        pstmt.executeUpdate();
        return true;
      } catch(Exception e) {
        e.printStackTrace();
      }  
    }
    return false;
  }

  /*
   *  Update existing admin in the database.
   *  @ param
   *          adminname 	
   *
   *          password
   */
  public boolean updateAdmin(String adminname, String oldPassword, String newPassword) {
    if (loginAdmin(adminname, oldPassword)) {
      try (PreparedStatement pstmt = dbc.prepareStatement("UPDATE Admin SET password = ? WHERE adminname = ?;")) {
        pstmt.setString(1, getMD5(newPassword));
        pstmt.setString(2, adminname);
        pstmt.executeUpdate();
        return true;
      } catch(Exception e) {
        e.printStackTrace();
      }  
    }
    return false;
  }

  /*
   *  Delete existing admin from the database.
   *  @ param
   *          adminname 	 
   */
  public boolean deleteAdmin(String adminname) {
    // Returns true even when no row matched, because the update count is not checked.
    try (PreparedStatement pstmt = dbc.prepareStatement("DELETE FROM Admin WHERE adminname = ?;")) {
      pstmt.setString(1, adminname);
      pstmt.executeUpdate();
      return true;
    } catch(Exception e) {
      e.printStackTrace();
    }  
    return false;
  }

  /*
   *  Checks if admin exist and password is correct.
   *  @ param
   *          adminname 	
   *
   *          password
   */
  public boolean loginAdmin(String adminname, String password) {
    ResultSet rset;
    String passwordDB = null;
    try (PreparedStatement pstmt = dbc.prepareStatement("SELECT password FROM Admin WHERE adminname = ?;")) {
      pstmt.setString(1, adminname);
      rset = pstmt.executeQuery();
      // Only the first matching row is read.
      if (rset.next()) {
        passwordDB = rset.getString("password");
      }
    } catch(Exception e) {
      e.printStackTrace();
    }
    // A null here covers no row, a NULL column, or an exception during lookup.
    if (passwordDB == null) {
      return false;
    } else if (passwordDB.equals(getMD5(password))) {
      return true;
    }
    return false;
  }

/*
 *  Hash passwords with md5.
 *  @param string to be converted    
 */
  private String getMD5(String pw) {
    try {
      MessageDigest digest = MessageDigest.getInstance("MD5");
      // getBytes uses the platform default charset, so the digest of non-ASCII passwords depends
      // on it.
      digest.update(pw.getBytes());
      byte messageDigest[] = digest.digest();
      StringBuffer hexString = new StringBuffer();
      for(byte b : messageDigest)
        hexString.append(String.format("%02x", 0xFF & b));
      return hexString.toString();
    } catch(Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
