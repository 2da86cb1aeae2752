/*
 * Exercises each DAO against the app's database under Robolectric. Each test covers one table: it
 * creates rows, reads fields back, updates one and deletes. The tests rely on how the DAOs answer
 * a missing uuid: getEntry gives an object whose uuid is null, except UserDaoImpl.getEntry, which
 * gives null. Counts such as one checklist left after a delete assume each test starts with empty
 * tables. PersonDaoImpl and PeopleDaoImpl are checked together because a row saved through one is
 * read through the other.
 */
package org.quatevo.com.lifeplannerpro.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.AttachmentDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ChecklistDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.EventDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.LocationDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PeopleDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PersonDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.PersonEventDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ReminderDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.ScheduleDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.TaskDaoImpl;
import org.quatevo.com.lifeplannerpro.database.dao.daoImpl.UserDaoImpl;
import org.quatevo.com.lifeplannerpro.model.Checklist;
import org.quatevo.com.lifeplannerpro.model.Person;
import org.quatevo.com.lifeplannerpro.model.Reminder;
import org.quatevo.com.lifeplannerpro.model.Schedule;
import org.quatevo.com.lifeplannerpro.model.ScheduleLocation;
import org.quatevo.com.lifeplannerpro.model.Task;
import org.quatevo.com.lifeplannerpro.model.User;
import org.quatevo.com.lifeplannerpro.model.events.Attachment;
import org.quatevo.com.lifeplannerpro.model.events.Event;
import org.quatevo.com.lifeplannerpro.model.events.Location;
import org.quatevo.com.lifeplannerpro.model.events.PersonEvent;
import org.quatevo.com.lifeplannerpro.settings.PlannerPreference;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Create, read, update and delete through each DAO, as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class DaoCrudTest {
    /**
     * Robolectric's application for this test; each DAO opens the database through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void checklists() {
        ChecklistDaoImpl dao = new ChecklistDaoImpl(context);
        dao.create(new Checklist("c1", "Home", "chores", "Mon", 3, 1, "l1"));
        // The second checklist passes two nulls and two zeros, so creating with empty fields must
        // not fail.
        dao.create(new Checklist("c2", "Work", null, null, 0, 0, "l2"));
        Checklist home = dao.getEntry("c1");
        assertEquals("chores", home.getDescription());
        assertEquals(3, home.getTotalItems());
        assertEquals("l1", home.getTaskListUuid());
        assertEquals("c2", dao.getByTitle("Work").getUuid());
        // Home then Work is both insertion order and alphabetical order, so this does not show
        // which order the DAO uses.
        assertArrayEquals(new String[] {"Home", "Work"}, dao.getAllChecklistNames());
        home.setCompleteItems(2);
        dao.updateEntry(home);
        assertEquals(2, dao.getEntry("c1").getCompleteItems());
        dao.deleteEntry("c1");
        // A deleted uuid reads back as an empty Checklist, not null.
        assertNull(dao.getEntry("c1").getUuid());
        assertEquals(1, dao.getAllEntries().size());
    }

    @Test
    public void tasks() {
        TaskDaoImpl dao = new TaskDaoImpl(context);
        // t1 and t2 belong to c1 and t3 to c2. The completion status is 0 for t1 and t3 and 1 for
        // t2, which gives the two counts below.
        dao.create(new Task("t1", "c1", "Shop", 2, 0, 0, "09:00 AM", "10:00 AM", 1000L, null));
        dao.create(new Task("t2", "c1", "Cook", 1, 1, 0, null, null, 2000L, null));
        dao.create(new Task("t3", "c2", "Mail", 1, 0, 0, null, null, 3000L, null));
        Task shop = dao.getEntry("t1");
        assertEquals("c1", shop.getChecklistUuid());
        assertEquals(2, shop.getPriority());
        assertEquals("09:00 AM", shop.getStartTime());
        assertEquals(1000L, shop.getTaskDateLong());
        assertEquals(2, dao.getByChecklistUuid("c1").size());
        assertEquals(2, dao.getByCompletionStatus(0).size());
        assertEquals(2, dao.getAllEntries(2).size());
        shop.setCompletion_status(1);
        dao.updateEntry(shop);
        assertEquals(1, dao.getEntry("t1").getCompletion_status());
        dao.deleteEntry("t1");
        assertNull(dao.getEntry("t1").getUuid());
        assertEquals(2, dao.getAllEntries().size());
    }

    @Test
    public void schedules() {
        ScheduleDaoImpl dao = new ScheduleDaoImpl(context);
        Schedule schedule = new Schedule("08", "10", "Lecture", "Maths", "Monday", "R1", "bring book",
                "2024-01-01", new ScheduleLocation("Hall A"));
        // The uuid and date are set apart from the constructor, and getEntry looks the schedule up
        // by that uuid.
        schedule.setUuid("s1");
        schedule.setScheduleDateLong(5L);
        dao.create(schedule);
        Schedule stored = dao.getEntry("s1");
        assertEquals("s1", stored.getUuid());
        // The location comes back as a ScheduleLocation holding the same name.
        assertEquals("Hall A", stored.getEventLocation().getLocationName());
        assertEquals("Maths", stored.getSubject());
        assertEquals("Lecture", stored.getEvent_name());
        assertEquals(5L, stored.getScheduleDateLong());
        schedule.setRoom("R2");
        schedule.setEvent_name("Seminar");
        schedule.setEventLocation(new ScheduleLocation("Hall B"));
        // The update goes through the original object, which carries uuid s1 from setUuid.
        dao.updateEntry(schedule);
        // Read back through getAllEntries rather than getEntry, so both read paths must map the
        // fields.
        stored = dao.getAllEntries().get(0);
        assertEquals("s1", stored.getUuid());
        assertEquals("Hall B", stored.getEventLocation().getLocationName());
        assertEquals("R2", stored.getRoom());
        assertEquals("Seminar", stored.getEvent_name());
        dao.deleteEntry("s1");
        // Checked by count, since an empty table gives an empty list.
        assertEquals(0, dao.getAllEntries().size());
    }

    @Test
    public void events() {
        EventDaoImpl dao = new EventDaoImpl(context);
        Event event = new Event();
        event.setUuid("e1");
        event.setTitle("Party");
        event.setColor_id(7);
        event.setStartDate(100L);
        event.setEndDate(200L);
        event.setStartTime("06:00 PM");
        event.setLocation("Garden");
        event.setConferenceChannel("Hangouts");
        dao.create(event);
        Event stored = dao.getEntry("e1");
        assertEquals("Party", stored.getTitle());
        assertEquals(7, stored.getColor_id());
        assertEquals(200L, stored.getEndDate());
        assertEquals("Garden", stored.getLocation());
        stored.setNotes("bring cake");
        // The object read by getEntry carries uuid e1, so updating it changes the stored row.
        dao.updateEntry(stored);
        assertEquals("bring cake", dao.getAllEntries().get(0).getNotes());
        dao.deleteEntry("e1");
        assertNull(dao.getEntry("e1").getUuid());
    }

    @Test
    public void locations() {
        LocationDaoImpl dao = new LocationDaoImpl(context);
        Location location = new Location();
        location.setUuid("l1");
        location.setAddress_1("1 Main St");
        // A negative latitude checks that the sign survives; a delta of 0 means the doubles must
        // come back exactly.
        location.setLatitude(-1.25);
        location.setLongitude(36.5);
        dao.create(location);
        assertEquals(-1.25, dao.getEntry("l1").getLatitude(), 0);
        location.setAddress_2("Flat 2");
        dao.updateEntry(location);
        assertEquals("Flat 2", dao.getAllEntries().get(0).getAddress_2());
        assertEquals(36.5, dao.getAllEntries().get(0).getLongitude(), 0);
        dao.deleteEntry("l1");
        assertEquals(0, dao.getAllEntries().size());
    }

    @Test
    public void attachments() {
        AttachmentDaoImpl dao = new AttachmentDaoImpl(context);
        Attachment attachment = new Attachment();
        attachment.setUuid("a1");
        attachment.setEventUuid("e1");
        attachment.setFileName("menu.pdf");
        attachment.setFileUri("/docs/menu.pdf");
        dao.create(attachment);
        assertEquals("/docs/menu.pdf", dao.getEntry("a1").getFileUri());
        assertEquals("e1", dao.getEntry("a1").getEventUuid());
        attachment.setType("document");
        attachment.setEventUuid("e2");
        // Changing eventUuid checks that an update also rewrites the link to the event.
        dao.updateEntry(attachment);
        assertEquals("document", dao.getAllEntries().get(0).getType());
        assertEquals("e2", dao.getAllEntries().get(0).getEventUuid());
        dao.deleteEntry("a1");
        assertNull(dao.getEntry("a1").getUuid());
    }

    @Test
    public void reminders() {
        ReminderDaoImpl dao = new ReminderDaoImpl(context);
        Reminder reminder = new Reminder();
        reminder.setUuid("r1");
        reminder.setTitle("10 minutes before");
        reminder.setEventUuid("e1");
        reminder.setMins(10);
        dao.create(reminder);
        assertEquals(10, dao.getEntry("r1").getMins());
        assertEquals("e1", dao.getEntry("r1").getEventUuid());
        reminder.setHours(1);
        reminder.setDays(2);
        // Hours and days are set after create, so they reach the table only through updateEntry.
        dao.updateEntry(reminder);
        Reminder stored = dao.getAllEntries().get(0);
        assertEquals(1, stored.getHours());
        assertEquals(2, stored.getDays());
        assertEquals("e1", stored.getEventUuid());
        dao.deleteEntry("r1");
        assertEquals(0, dao.getAllEntries().size());
    }

    @Test
    public void guestLinks() {
        PersonEventDaoImpl dao = new PersonEventDaoImpl(context);
        PersonEvent link = new PersonEvent();
        link.setUuid("pe1");
        link.setPersonUuid("p1");
        link.setEventUuid("e1");
        dao.create(link);
        assertEquals("p1", dao.getByEventUuid("e1").get(0).getPersonUuid());
        assertEquals("pe1", dao.getAllEntries().get(0).getUuid());
        // getByEventUuid filters by event, so an event with no guests gives an empty list.
        assertEquals(0, dao.getByEventUuid("e2").size());
        link.setPersonUuid("p2");
        dao.updateEntry(link);
        PersonEvent stored = dao.getEntry("pe1");
        assertEquals("p2", stored.getPersonUuid());
        // Changing the person must keep the event, so the update rewrites one column without
        // clearing the other.
        assertEquals("e1", stored.getEventUuid());
        dao.deleteEntry("pe1");
        assertEquals(0, dao.getAllEntries().size());
    }

    @Test
    public void people() {
        PersonDaoImpl personDao = new PersonDaoImpl(context);
        Person ann = new Person();
        ann.setUuid("p1");
        ann.setNames("Ann");
        ann.setEmail("ann@example.org");
        // The stored text includes the quote marks and must come back with them.
        ann.setImageUri("\"/files/planner_p1.png\"");
        personDao.create(ann);
        assertEquals("\"/files/planner_p1.png\"", personDao.getEntry("p1").getImageUri());
        ann.setRelations("Sister");
        personDao.updateEntry(ann);
        assertEquals("Sister", personDao.getAllEntries().get(0).getRelations());

        // The contacts import and the event form's guest list go through PeopleDao.
        PeopleDaoImpl peopleDao = new PeopleDaoImpl(context);
        Person bob = new Person();
        bob.setUuid("p2");
        bob.setNames("Bob");
        bob.setPhone("555");
        peopleDao.savePerson(bob);
        // Two, because the first person was created through PersonDaoImpl: both DAOs read the same
        // table.
        assertEquals(2, peopleDao.getAllPersons().size());
        // getPeople with a uuid gives a list holding just that person.
        assertEquals(1, peopleDao.getPeople("p2").size());
        assertEquals("Bob", peopleDao.getPeople("p2").get(0).getNames());
        assertEquals("555", peopleDao.getPersonByName("Bob").getPhone());
        // An unknown name gives an empty Person rather than null.
        assertNull(peopleDao.getPersonByName("Eve").getUuid());

        personDao.deleteEntry("p1");
        assertNull(personDao.getEntry("p1").getUuid());
        // Deleting through PersonDaoImpl removes the row that PeopleDaoImpl reads.
        assertEquals(1, peopleDao.getAllPersons().size());
    }

    @Test
    public void users() {
        UserDaoImpl userDao = new UserDaoImpl(context);
        User user = new User();
        user.setUuid("u-1");
        user.setUsername("Ann");
        userDao.create(user);
        PlannerPreference.setRegisteredUserUuid(context, "u-1");
        // Unlike the other DAOs, UserDaoImpl gives null for an unknown uuid.
        assertNull(userDao.getEntry("u-2"));

        User stored = userDao.getEntry("u-1");
        stored.setEmail("ann@example.org");
        userDao.updateEntry(stored);
        // The registered uuid was saved in preferences above. The user returned must carry the
        // email added by updateEntry.
        User registered = userDao.getRegisteredUser();
        assertEquals("Ann", registered.getUsername());
        assertEquals("ann@example.org", registered.getEmail());
        assertEquals(1, userDao.getAllEntries().size());

        userDao.deleteEntry("u-1");
        assertNull(userDao.getEntry("u-1"));
        // With the row gone, getRegisteredUser still returns an object with a null uuid, though
        // getEntry now returns null.
        assertNull(userDao.getRegisteredUser().getUuid());
    }
}
