// Stand-in for the games library's database helper: its observers are told a changed table's name.
package cn.ayogame.algorithm;

import java.util.Observable;

public class SqljetDatabaseOpenHelper extends Observable {
	private static final SqljetDatabaseOpenHelper instance = new SqljetDatabaseOpenHelper();

	public static SqljetDatabaseOpenHelper getInstance() { return instance; }

	public void notifyObservers(String table) {
		setChanged();
		super.notifyObservers(table);
	}
}
