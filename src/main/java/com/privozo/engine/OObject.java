/*
 * Doubly linked list in which one OObject acts as the head and others as nodes: the head's next
 * and prev point at the first and last node, and hash counts the nodes. Each node's data holds
 * another OObject carrying a key and a value, which get searches.
 */
package com.privozo.engine;

public class OObject {
	Object key = null;
	Object value = null;
	int hash = 0;
	public Object data;
	public OObject next;
	public OObject prev;

	public OObject() {
	}

	public OObject(Object key, Object value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * Returns the payloads in list order, or null when the list is empty.
	 */
	public OObject[] toArray() {
		if (this.hash != 0) {
			int i = 0;
			OObject[] objs = new OObject[this.hash];
			OObject pos = this.next;
			while (pos != null) {
				objs[i] = (OObject) pos.data;
				pos = pos.next;
				i++;
			}
			return objs;
		} else {
			return null;
		}
	}

	/**
	 * A null position appends at the tail; otherwise the new node goes before position, becoming
	 * first when position has no prev.
	 */
	public void addElementBefore(OObject data, OObject position) {
		OObject node = new OObject();

		node.data = data;
		if (position != null) {
			if ((node.prev = position.prev) != null) {
				node.prev.next = node;
			} else {
				this.next = node;
			}
			node.next = position;
			position.prev = node;
		} else {
			if (this.prev != null) {
				node.prev = this.prev;
				this.prev.next = node;
				this.prev = node;
			} else {
				this.prev = node;
				this.next = node;
			}
		}
		this.hash++;
	}

	public Object get(Object key) {
		OObject node = this.next;
		while (node != null) {
			// Keys are compared by their string forms, so Integer 7 matches the String "7", and a
			// null key matches the string "null".
			if (("" + ((OObject) node.data).key).equals("" + key)) {
				return ((OObject) node.data).value;
			}
			node = node.next;
		}

		// Reached only after the loop leaves node null, so this returns null.
		return (node == null || node.data == null) ? null : ((OObject) node.data).value;
	}

	public OObject contains(Object data) {
		OObject node = this.next;
		while (node != null && node.data != data) {
			node = node.next;
		}
		return node;
	}

	/**
	 * Expects a node of this list, such as one returned by contains; null is ignored.
	 */
	public void removeElement(OObject toDelete) {
		if (toDelete != null) {
			if (toDelete.prev != null) {
				toDelete.prev.next = toDelete.next;
			} else {
				this.next = toDelete.next;
			}
			if (toDelete.next != null) {
				toDelete.next.prev = toDelete.prev;
			} else {
				this.prev = toDelete.prev;
			}
			this.hash--;
		}
	}

	/**
	 * Drops only the head's links and count; the nodes keep their own links.
	 */
	public void removeAll() {
		this.prev = null;
		this.next = null;
		this.hash = 0;
	}
}
