package o1;

/**
 * Posted when the main screen resumes.
 */
public class ResumeEvent {
}
