/*
 * Stand-in for the app's native library "native-lib" (libnative-lib.so), which held a built-in chess engine.
 * It exports the four functions that StockFish14AI calls through JNA and hands the work to Debian's `stockfish`
 * program (/usr/games/stockfish, or `stockfish` on the PATH), run as a child process over its UCI pipe.
 *   main(argc, argv)          writes argv[1..argc-1] to the engine, one UCI line each, and returns once the engine
 *                             has answered every "go" (bestmove) and "isready" (readyok) among them.
 *   syncCallbackExample(cb)   sets the callback that receives every line the engine prints.
 *   gameActivityStarting()    starts the engine; gameActivityClosing() drops the callback and stops the engine.
 * Build: gcc -shared -fPIC -o target/native/libnative-lib.so stubs/native/native-lib.c
 */
#define _GNU_SOURCE
#include <fcntl.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <sys/wait.h>
#include <time.h>
#include <unistd.h>

typedef void (*output_callback)(const char *text);

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t answered = PTHREAD_COND_INITIALIZER;
static output_callback callback;
static pid_t engine_pid;
static int to_engine = -1;
static pthread_t reader;
static long bestmoves, readyoks;  /* answers read so far */

static void *read_engine(void *arg) {
    FILE *in = arg;
    char line[8192];
    while (fgets(line, sizeof line, in)) {
        pthread_mutex_lock(&lock);
        if (callback) callback(line);
        if (strncmp(line, "bestmove", 8) == 0) bestmoves++;
        if (strncmp(line, "readyok", 7) == 0) readyoks++;
        pthread_cond_broadcast(&answered);
        pthread_mutex_unlock(&lock);
    }
    fclose(in);
    pthread_mutex_lock(&lock);
    engine_pid = 0;
    pthread_cond_broadcast(&answered);
    pthread_mutex_unlock(&lock);
    return NULL;
}

/* Called with lock held. */
static int start_engine(void) {
    int down[2], up[2];
    if (engine_pid > 0) return 0;
    if (pipe2(down, O_CLOEXEC) || pipe2(up, O_CLOEXEC)) return -1;
    pid_t pid = fork();
    if (pid == 0) {
        dup2(down[0], 0);
        dup2(up[1], 1);
        execl("/usr/games/stockfish", "stockfish", (char *)NULL);
        execlp("stockfish", "stockfish", (char *)NULL);
        _exit(127);
    }
    close(down[0]);
    close(up[1]);
    if (pid < 0) {
        close(down[1]);
        close(up[0]);
        return -1;
    }
    engine_pid = pid;
    to_engine = down[1];
    pthread_create(&reader, NULL, read_engine, fdopen(up[0], "r"));
    return 0;
}

static void send_line(const char *text) {
    size_t n = strlen(text);
    if (write(to_engine, text, n) < 0) return;
    if (n == 0 || text[n - 1] != '\n') write(to_engine, "\n", 1);
}

int main(int argc, char **argv) {
    long want_best, want_ready;
    struct timespec until;
    pthread_mutex_lock(&lock);
    if (start_engine()) {
        pthread_mutex_unlock(&lock);
        return -1;
    }
    want_best = bestmoves;
    want_ready = readyoks;
    for (int i = 1; i < argc; i++) {
        send_line(argv[i]);
        if (strncmp(argv[i], "go", 2) == 0) want_best++;
        if (strncmp(argv[i], "isready", 7) == 0) want_ready++;
    }
    clock_gettime(CLOCK_REALTIME, &until);
    until.tv_sec += 120;
    while (engine_pid > 0 && (bestmoves < want_best || readyoks < want_ready))
        if (pthread_cond_timedwait(&answered, &lock, &until)) break;
    int rc = engine_pid > 0 ? 0 : -1;
    pthread_mutex_unlock(&lock);
    return rc;
}

void syncCallbackExample(output_callback cb) {
    pthread_mutex_lock(&lock);
    callback = cb;
    pthread_mutex_unlock(&lock);
}

void gameActivityStarting(void) {
    pthread_mutex_lock(&lock);
    start_engine();
    pthread_mutex_unlock(&lock);
}

void gameActivityClosing(void) {
    pthread_mutex_lock(&lock);
    callback = NULL;
    pid_t pid = engine_pid;
    if (pid <= 0) {
        pthread_mutex_unlock(&lock);
        return;
    }
    send_line("quit");
    close(to_engine);
    to_engine = -1;
    pthread_mutex_unlock(&lock);
    pthread_join(reader, NULL);
    waitpid(pid, NULL, 0);
}
