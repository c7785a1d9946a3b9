/*
 * Hands out one shared DnDManager, created lazily when getDnDManager first runs.
 */
package de.melletor.opint.ois.dnd;

public class DndManagerFactory {

	public static DnDManager getDnDManager() {
		return DndManagerHolder.dndManager;
	}

	private static class DndManagerHolder {

		public static DnDManager dndManager = new DnDManager();

	}

}
