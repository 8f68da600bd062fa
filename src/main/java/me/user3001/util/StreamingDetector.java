/*
 * Decides whether capture or streaming software is running by scanning process names, and caches
 * the answer so hot paths only read a volatile flag. checkStreamingStatus queues at most one
 * background scan every two seconds, and checkStreamingStatusSync scans on the calling thread;
 * both store the result in isStreamingDetected, which isStreamingActive, getCachedStreamingStatus
 * and getStatusString read. Each scan rereads the configured name list at most every thirty
 * seconds. On macOS it tries system recording probes first, then the ProcessHandle listing, then
 * OS commands, and compares lowercased names against the list. refreshCache and clearCache zero
 * the timestamps so the next call rescans and reloads the config.
 */
package me.user3001.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import me.user3001.No_server_leak_on_stream;
import me.user3001.config.ModConfig;

public class StreamingDetector {

    /**
     * Written by the background worker and read from other threads, hence volatile. A failed scan
     * sets it to false rather than keeping the old value.
     */
    private static volatile boolean isStreamingDetected = false;
    /**
     * Time of the last scheduled or synchronous scan. Zero makes the next checkStreamingStatus
     * call scan at once.
     */
    private static long lastCheck = 0;
    private static final long CACHE_DURATION = 2000; // Check every 2 seconds
    /**
     * True while a background scan is in flight. It keeps overlapping scans from being queued and
     * is reset in the worker's finally block.
     */
    private static volatile boolean isChecking = false;

    /**
     * Emptied, together with its timestamp, by clearCache.
     */
    private static final Set<String> cachedProcessNames = ConcurrentHashMap.newKeySet();
    private static long lastProcessCacheUpdate = 0;
    private static final long PROCESS_CACHE_DURATION = 3000;

    // Cache for streaming software list to avoid excessive config access; cleared from the game
    // thread while a scan may read it, so each check reads it once
    private static volatile Set<String> streamingSoftwareSet = null;
    /**
     * Time of the last config reload. The list is reread once thirty seconds have passed or the
     * set is null.
     */
    private static long lastConfigCheck = 0;
    private static final long CONFIG_CACHE_DURATION = 30000; // Check config every 30 seconds

    /**
     * Returns whether streaming activity is currently detected, respecting the
     * enableStreamingDetection config toggle.
     * False when detection is disabled; otherwise returns cached detection result
     * (may be stale).
     */
    public static boolean isStreamingActive() {
        // The config is consulted on every call, so turning detection off takes effect immediately
        // even while a stale true remains in isStreamingDetected.
        if(!ModConfig.getInstance().enableStreamingDetection) {
            return false;
        }
        return isStreamingDetected;
    }

    /**
     * Non-blocking check that returns immediately.
     * Uses cached result and schedules an asynchronous refresh when cache expires.
     */
    public static void checkStreamingStatus() {
        long currentTime = System.currentTimeMillis();
        // Example: lastCheck 10000 and now 12500 gives 2500 > 2000, so a scan is queued. At now
        // 11500 the difference is 1500, and the method returns without work.
        if(currentTime - lastCheck > CACHE_DURATION && !isChecking) {
            // Stamped before the scan is queued, so even a failing scan waits another two seconds
            // before it is retried.
            lastCheck = currentTime;
            updateStreamingStatusAsync();
        }
    }

    /**
     * Blocking synchronous detection. Use sparingly on critical paths.
     * Performs a full process scan when the config toggle is enabled.
     *
     * Returns true if any configured streaming software is detected.
     */
    public static boolean checkStreamingStatusSync() {
        if(!ModConfig.getInstance().enableStreamingDetection) {
            return false;
        }

        // Runs on the calling thread and may start several external commands, so it takes as long
        // as those commands take to finish.
        try {
            boolean detected = detectStreamingProcesses();
            isStreamingDetected = detected;
            // Restarts the two-second window so checkStreamingStatus does not queue another
            // background scan right after this one.
            lastCheck = System.currentTimeMillis();
            return detected;
        } catch(Exception e) {
            No_server_leak_on_stream.LOGGER.error("Error detecting streaming status", e);
            isStreamingDetected = false;
            return false;
        }
    }

    /**
     * Asynchronous worker that performs process detection off the main thread.
     * Updates the volatile isStreamingDetected flag on completion.
     */
    private static void updateStreamingStatusAsync() {
        // A second guard for direct callers; checkStreamingStatus already tests the flag before
        // calling.
        if(isChecking)
            return;

        isChecking = true;

        // runAsync uses the common ForkJoinPool, so the caller never blocks. The returned future
        // is discarded, and results travel only through the volatile fields.
        CompletableFuture.runAsync(() -> {
            try {
                boolean detected = detectStreamingProcesses();
                isStreamingDetected = detected;

                if(detected) {
                    No_server_leak_on_stream.LOGGER.info("Streaming software detected - protection active");
                } else {
                    DebugLogger.debug("No streaming software detected");
                }
            } catch(Exception e) {
                No_server_leak_on_stream.LOGGER.error("Error detecting streaming status", e);
                isStreamingDetected = false;
            } finally {
                // Cleared in finally so that an exception still allows the next interval's scan.
                isChecking = false;
            }
        });
    }

    /**
     * Core detection routine that gathers running process names and checks them
     * for exact matches against the configured streaming software list.
     */
    private static boolean detectStreamingProcesses() {
        try {
            // Update streaming software cache if needed
            updateStreamingSoftwareCache();

            // os.name is lowercased so a value like "Mac OS X" matches the "mac" test. The name
            // list has already been reloaded above, so the matcher sees a non-null set.
            String os = System.getProperty("os.name").toLowerCase();

            // macOS-specific detection methods
            if(os.contains("mac")) {
                try {
                    // On macOS a positive system probe wins without looking at process names. A
                    // probe error only logs and falls through to the name checks.
                    boolean isRecording = detectMacOSRecording();
                    if(isRecording) {
                        DebugLogger.debug("macOS recording detected via system status");
                        return true;
                    }
                } catch(Exception e) {
                    DebugLogger.debug("macOS recording detection failed: %s", e.getMessage());
                }
            }

            // Try ProcessHandle API
            try {
                Set<String> processNames = getProcessNamesUsingProcessHandle();
                // An empty set counts as a failed listing and falls through to system commands. A
                // non-empty set decides the result even when nothing matches.
                if(!processNames.isEmpty()) {
                    DebugLogger.debug("Using ProcessHandle API, found %d processes", processNames.size());
                    return checkForStreamingSoftware(processNames);
                }
            } catch(Exception e) {
                DebugLogger.debug("ProcessHandle API failed: %s", e.getMessage());
            }

            // Fallback to system commands
            try {
                // This listing throws when its command fails, and the catch below turns that into
                // a debug line before the method moves on.
                Set<String> processNames = getProcessNamesUsingSystemCommands();
                if(!processNames.isEmpty()) {
                    DebugLogger.debug("Using system commands, found %d processes", processNames.size());
                    return checkForStreamingSoftware(processNames);
                }
            } catch(Exception e) {
                DebugLogger.debug("System commands failed: %s", e.getMessage());
            }

            DebugLogger.debug("All process detection methods failed");
            return false;

        } catch(Exception e) {
            // Covers failures outside the inner tries, such as reading the config list, and
            // reports no streaming.
            DebugLogger.debug("Process detection failed completely: %s", e.getMessage());
            return false;
        }
    }

    /**
     * macOS-specific screen recording detection using system commands
     */
    private static boolean detectMacOSRecording() {
        try {
            // Method 1: Check screen recording status via system_profiler
            if(checkMacOSScreenRecording()) {
                DebugLogger.debug("macOS screen recording detected via system_profiler");
                return true;
            }

            // Method 2: Check for active media recording sessions
            if(checkMacOSMediaUsage()) {
                DebugLogger.debug("macOS media recording detected via media usage");
                return true;
            }

            // Method 3: Check if QuickTime Player is recording
            if(checkQuickTimeRecording()) {
                DebugLogger.debug("QuickTime screen recording detected");
                return true;
            }

            // Method 4: Check for screen capture framework usage
            if(checkScreenCaptureFramework()) {
                DebugLogger.debug("ScreenCapture framework usage detected");
                return true;
            }

            return false;
        } catch(Exception e) {
            DebugLogger.debug("macOS recording detection error: %s", e.getMessage());
            return false;
        }
    }

    /**
     * Check macOS screen recording status via system_profiler
     */
    private static boolean checkMacOSScreenRecording() {
        try {
            // Every output line is lowercased and searched for "recording" or "capture". Either
            // word anywhere in the display report counts as a positive.
            ProcessBuilder pb = new ProcessBuilder("system_profiler", "SPDisplaysDataType", "-json");
            Process process = pb.start();

            try(BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while((line = reader.readLine()) != null) {
                    line = line.toLowerCase();
                    // Check for screen recording indicators
                    if(line.contains("recording") || line.contains("capture")) {
                        // Returning here leaves the try-with-resources, which closes the reader
                        // before waitFor is reached.
                        return true;
                    }
                }
            }
            process.waitFor();
        } catch(Exception e) {
            DebugLogger.debug("Screen recording check failed: %s", e.getMessage());
        }
        return false;
    }

    /**
     * Check if any media capture processes are using camera/microphone
     */
    private static boolean checkMacOSMediaUsage() {
        try {
            // lsof -c selects processes whose command name starts with "VDC". Any output line that
            // mentions video, camera, audio or microphone counts.
            ProcessBuilder pb = new ProcessBuilder("lsof", "-c", "VDC");
            Process process = pb.start();

            try(BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while((line = reader.readLine()) != null) {
                    line = line.toLowerCase();
                    if(line.contains("video") || line.contains("camera") || line.contains("audio") || line.contains("microphone")) {
                        return true;
                    }
                }
            }
            process.waitFor();
        } catch(Exception e) {
            DebugLogger.debug("Media usage check failed: %s", e.getMessage());
        }
        return false;
    }

    /**
     * Check if QuickTime Player is currently recording
     */
    private static boolean checkQuickTimeRecording() {
        try {
            // pmset -g assertions lists power assertions. A line counts only if it names quicktime
            // and also mentions screen, record or capture.
            ProcessBuilder pb = new ProcessBuilder("pmset", "-g", "assertions");
            Process process = pb.start();

            try(BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while((line = reader.readLine()) != null) {
                    line = line.toLowerCase();
                    // Check for power assertions from screen recording apps
                    if(line.contains("quicktime") && (line.contains("screen") || line.contains("record") || line.contains("capture"))) {
                        return true;
                    }
                }
            }
            process.waitFor();
        } catch(Exception e) {
            DebugLogger.debug("QuickTime recording check failed: %s", e.getMessage());
        }
        return false;
    }

    /**
     * Check for ScreenCapture framework usage
     */
    private static boolean checkScreenCaptureFramework() {
        try {
            // Check for processes using ScreenCaptureKit or similar frameworks
            ProcessBuilder pb = new ProcessBuilder("ps", "-ax", "-o", "pid,command");
            Process process = pb.start();

            try(BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while((line = reader.readLine()) != null) {
                    line = line.trim();
                    if(line.isEmpty())
                        continue;

                    // Limit 2 splits only at the first whitespace run, so a command containing
                    // spaces stays whole. For "412 /usr/bin/foo --x" the parts are "412" and
                    // "/usr/bin/foo --x".
                    String[] parts = line.split("\\s+", 2);
                    if(parts.length < 2)
                        continue;

                    String command = parts[1];

                    // Check for screen capture related processes
                    if(command.contains("screencapture") || command.contains("ScreenCapture")) {
                        return true;
                    }
                }
            }
            process.waitFor();
        } catch(Exception e) {
            DebugLogger.debug("ScreenCapture framework check failed: %s", e.getMessage());
        }
        return false;
    }

    /**
     * Check if any of the detected process names match our streaming software list
     */
    private static boolean checkForStreamingSoftware(Set<String> processNames) {
        Set<String> streamingSoftwareSet = StreamingDetector.streamingSoftwareSet;
        // A null list means the config was never loaded or was just cleared; both cases report no
        // streaming.
        if(processNames.isEmpty() || streamingSoftwareSet == null) {
            DebugLogger.debug("checkForStreamingSoftware: processNames empty or streamingSoftwareSet is null");
            return false;
        }

        DebugLogger.debug("Checking %d processes against %d streaming software entries",
                processNames.size(), streamingSoftwareSet.size());
        DebugLogger.debug("Streaming software to detect: %s", streamingSoftwareSet);
        DebugLogger.debug("Running processes: %s", processNames);

        // Check each process name against our streaming software
        for(String processName : processNames) {
            // Names from all three listings arrive lowercased already. Lowercasing here again
            // keeps the method correct whatever the source.
            String lowerProcessName = processName.toLowerCase();

            // Check for an exact match of the lowercase name first
            if(streamingSoftwareSet.contains(lowerProcessName)) {
                DebugLogger.debug("Exact match found: %s", processName);
                No_server_leak_on_stream.LOGGER.info("Streaming software detected: {}", processName);
                return true;
            }

            // Also check if the process name with .exe extension matches
            String withExe = lowerProcessName + ".exe";
            // ProcessHandle names lose their extension in extractProcessName, so a configured
            // "foo.exe" matches them only through this appended suffix. Tasklist names keep the
            // extension and hit the exact test above.
            if(streamingSoftwareSet.contains(withExe)) {
                DebugLogger.debug("Match found with .exe extension: %s", withExe);
                No_server_leak_on_stream.LOGGER.info("Streaming software detected: {}", processName);
                return true;
            }
        }

        DebugLogger.debug("No streaming software matches found");
        return false;
    }

    /**
     * Update the cached streaming software list from config
     */
    private static void updateStreamingSoftwareCache() {
        long currentTime = System.currentTimeMillis();
        // Example: a last reload at 10000 and now 35000 gives 25000 < 30000, so the existing set
        // is kept. A null set always forces a reload.
        if(currentTime - lastConfigCheck < CONFIG_CACHE_DURATION && streamingSoftwareSet != null) {
            return;
        }

        lastConfigCheck = currentTime;
        ModConfig config = ModConfig.getInstance();
        String[] streamingSoftware = config.getStreamingSoftware();

        // Null and blank entries are dropped. Kept names are lowercased but not trimmed, so an
        // entry with surrounding spaces matches only a process name with the same spaces.
        Set<String> softwareSet = Arrays.stream(streamingSoftware)
                .filter(name -> name != null && !name.trim().isEmpty())
                .map(String::toLowerCase) // Store as lowercase for case-insensitive matching
                .collect(Collectors.toSet());
        streamingSoftwareSet = softwareSet;

        DebugLogger.debug("Updated streaming software cache with %d entries", softwareSet.size());
    }

    public static String getStatusString() {
        if(!ModConfig.getInstance().enableStreamingDetection) {
            return "Detection disabled";
        }
        // Disabled takes precedence over an in-flight scan, and a scan in flight hides the
        // previous result.
        if(isChecking) {
            return "Checking...";
        }
        return isStreamingDetected ? "Streaming detected" : "No streaming detected";
    }

    /**
     * Force refresh the streaming status cache
     */
    public static void refreshCache() {
        // Unlike clearCache, this keeps the last detection result, so readers see it until the
        // next scan. That scan runs on the next checkStreamingStatus call and reloads the list
        // from the config.
        lastCheck = 0;
        lastConfigCheck = 0;
        streamingSoftwareSet = null;
    }

    /**
     * Get process names using Java 9+ ProcessHandle API
     */
    private static Set<String> getProcessNamesUsingProcessHandle() {
        final Set<String> processNames = new HashSet<>();

        // Each process can add two names, one from its executable path and one from its first
        // argument, so one process may add two differently derived entries. Duplicates collapse in
        // the set.
        ProcessHandle.allProcesses().forEach(process -> {
            // info() may lack command or arguments for processes the JVM cannot inspect; such
            // processes simply add nothing.
            try {
                process.info().command().ifPresent(command -> {
                    // Example: the command "/usr/local/bin/tool.bin" yields "tool".
                    String processName = extractProcessName(command).toLowerCase();
                    if(!processName.isEmpty()) {
                        processNames.add(processName);
                    }
                });

                process.info().arguments().ifPresent(args -> {
                    if(args.length > 0) {
                        String processName = extractProcessName(args[0]).toLowerCase();
                        if(!processName.isEmpty()) {
                            processNames.add(processName);
                        }
                    }
                });
            } catch(Exception e) {
                // Ignore individual process access errors
            }
        });

        DebugLogger.debug("ProcessHandle found %d unique process names", processNames.size());
        return processNames;
    }

    /**
     * Get process names using OS-specific system commands as fallback
     */
    private static Set<String> getProcessNamesUsingSystemCommands() {
        Set<String> processNames = new HashSet<>();
        String os = System.getProperty("os.name").toLowerCase();

        try {
            ProcessBuilder processBuilder;

            // Only Windows and macOS have a command here. Elsewhere an empty set is returned,
            // which detectStreamingProcesses treats as no listing.
            if(os.contains("win")) {
                // With /fo csv /nh, tasklist prints one quoted CSV row per process and no header
                // row.
                processBuilder = new ProcessBuilder("tasklist", "/fo", "csv", "/nh");
            } else if(os.contains("mac")) {
                // ps -axco comm prints only the short command name of every process, one per line.
                processBuilder = new ProcessBuilder("ps", "-axco", "comm");
            } else {
                DebugLogger.debug("Unsupported operating system for streaming detection: %s", os);
                return processNames;
            }

            Process process = processBuilder.start();

            try(BufferedReader reader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()))) {

                String line;
                while((line = reader.readLine()) != null) {
                    line = line.trim();
                    if(line.isEmpty())
                        continue;

                    if(os.contains("win")) {
                        // Windows tasklist CSV format
                        if(line.startsWith("\"") && line.contains("\",")) {
                            // Takes the text between the opening quote and the first quote-comma,
                            // which is the first column. For "\"foo.exe\",\"4\"" this gives
                            // "foo.exe", extension kept.
                            String processName = line.substring(1, line.indexOf("\",")).toLowerCase();
                            if(!processName.isEmpty()) {
                                processNames.add(processName);
                            }
                        }
                    } else if(os.contains("mac")) {
                        // macOS ps command output
                        String processName = line.toLowerCase();
                        if(!processName.isEmpty()) {
                            processNames.add(processName);
                        }
                    }
                }
            }

            // A nonzero exit code is only logged; names already read are still returned.
            int exitCode = process.waitFor();
            if(exitCode != 0) {
                DebugLogger.debug("System command exited with code: %d", exitCode);
            }

        } catch(Exception e) {
            DebugLogger.debug("System command process detection failed: %s", e.getMessage());
            // Rethrown so the caller's catch records the failure instead of treating it as an
            // empty listing.
            throw new RuntimeException("System command failed", e);
        }

        DebugLogger.debug("System commands found %d unique process names on %s", processNames.size(), os);
        return processNames;
    }

    /**
     * Compare a process name with a streaming software entry, ignoring a .exe
     * extension and allowing known variations
     */
    private static boolean isExactMatch(String processName, String streamingSoftware) {
        if(processName.equals(streamingSoftware)) {
            return true;
        }

        // Example: "tool.exe" against "tool" strips the extension from the first, leaving "tool"
        // and "tool", which are equal. When the stripped names differ, the variation table
        // decides.
        String processWithoutExt = processName;
        String softwareWithoutExt = streamingSoftware;

        if(processName.endsWith(".exe")) {
            processWithoutExt = processName.substring(0, processName.length() - 4);
        }
        if(streamingSoftware.endsWith(".exe")) {
            softwareWithoutExt = streamingSoftware.substring(0, streamingSoftware.length() - 4);
        }

        if(processWithoutExt.equals(softwareWithoutExt)) {
            return true;
        }

        return isKnownVariation(processName, streamingSoftware);
    }

    /**
     * Handle known variations like OBS32 vs OBS, XSplit versions, etc.
     */
    private static boolean isKnownVariation(String processName, String streamingSoftware) {
        // Each case maps one configured name to a fixed set of accepted process names. The "obs"
        // cases work both ways, so the bare name and the 64 or 32 suffixed names match each other,
        // with or without ".exe".
        if(streamingSoftware.equals("obs") || streamingSoftware.equals("obs.exe")) {
            return processName.equals("obs64") ||
                    processName.equals("obs32") ||
                    processName.equals("obs64.exe") ||
                    processName.equals("obs32.exe");
        }

        if(streamingSoftware.equals("obs64") || streamingSoftware.equals("obs64.exe")) {
            return processName.equals("obs") || processName.equals("obs.exe");
        }
        if(streamingSoftware.equals("obs32") || streamingSoftware.equals("obs32.exe")) {
            return processName.equals("obs") || processName.equals("obs.exe");
        }

        // Streamlabs variations - both names contain "streamlabs"
        if(streamingSoftware.contains("streamlabs") && processName.contains("streamlabs")) {
            return processName.equals("streamlabs obs") ||
                    processName.equals("streamlabs obs.exe") ||
                    processName.equals("streamlabs") ||
                    processName.equals("streamlabs.exe") ||
                    processName.equals("streamlabs desktop") ||
                    processName.equals("streamlabs desktop.exe");
        }

        // XSplit variations
        if(streamingSoftware.contains("xsplit") && processName.contains("xsplit")) {
            return true; // Most XSplit processes contain "xsplit"
        }

        // Game capture variations
        if((streamingSoftware.contains("game capture") || streamingSoftware.contains("elgato")) &&
                (processName.contains("game capture") || processName.contains("elgato"))) {
            return true;
        }

        // QuickTime Player variations
        if(streamingSoftware.equals("quicktime player") && (processName.equals("quicktime") || processName.contains("quicktime"))) {
            return true;
        }

        return false;
    }

    /**
     * Extract process name from full command path
     */
    private static String extractProcessName(String command) {
        if(command == null || command.isEmpty()) {
            return "";
        }

        // Takes the later of the last forward slash and the last backslash, so both path styles
        // work: "C:\\bin\\tool.exe" becomes "tool.exe".
        int lastSlash = Math.max(command.lastIndexOf('/'), command.lastIndexOf('\\'));
        String fileName = (lastSlash >= 0) ? command.substring(lastSlash + 1) : command;

        // Surrounding quotes are removed only when the final segment has one at both ends.
        if(fileName.startsWith("\"") && fileName.endsWith("\"")) {
            fileName = fileName.substring(1, fileName.length() - 1);
        }

        int dotIndex = fileName.lastIndexOf('.');
        // dotIndex > 0 keeps names that start with a dot whole, so ".agent" stays ".agent" while
        // "a.b.exe" becomes "a.b".
        if(dotIndex > 0) {
            fileName = fileName.substring(0, dotIndex);
        }

        return fileName;
    }

    /**
     * Returns cached streaming status without triggering new detection.
     * Always respects the enableStreamingDetection config setting.
     */
    public static boolean getCachedStreamingStatus() {
        // Gives the same result as isStreamingActive, reading the flag before the config.
        return isStreamingDetected && ModConfig.getInstance().enableStreamingDetection;
    }

    /**
     * Clear all cached data - useful when config changes
     */
    public static void clearCache() {
        // Resets the detection result as well, so readers see false until a new scan completes.
        isStreamingDetected = false;
        lastCheck = 0;
        cachedProcessNames.clear();
        lastProcessCacheUpdate = 0;
        streamingSoftwareSet = null;
        lastConfigCheck = 0;
    }

    /**
     * Get cache statistics for debugging
     */
    public static String getCacheStats() {
        // While lastCheck is zero, the age shown equals the current epoch milliseconds.
        return String.format("StreamingDetected: %s, CacheAge: %dms, StreamingSoftwareCache: %d entries",
                isStreamingDetected,
                System.currentTimeMillis() - lastCheck,
                streamingSoftwareSet != null ? streamingSoftwareSet.size() : 0);
    }

    /**
     * Manual test method for debugging detection
     */
    public static void testDetection() {
        DebugLogger.debug("=== Manual Detection Test ===");
        DebugLogger.debug("Config enabled: %s", ModConfig.getInstance().enableStreamingDetection);

        try {
            // Always uses the OS-command listing, never ProcessHandle or the macOS probes, and
            // leaves isStreamingDetected unchanged.
            Set<String> processes = getProcessNamesUsingSystemCommands();
            DebugLogger.debug("Found %d processes via system commands", processes.size());

            // Loaded after the listing but before matching, because checkForStreamingSoftware
            // returns false on a null list.
            updateStreamingSoftwareCache();
            DebugLogger.debug("Looking for streaming software: %s", streamingSoftwareSet);

            boolean detected = checkForStreamingSoftware(processes);
            DebugLogger.debug("Detection result: %s", detected);

        } catch(Exception e) {
            DebugLogger.debug("Test detection failed: %s", e.getMessage());
        }
    }
}
