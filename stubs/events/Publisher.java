// Stand-in for Firebase's event Publisher: nothing is published.
package events;

public interface Publisher {}
