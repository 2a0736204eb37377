/*
 * Static helpers for the player: Kotlin-style collection, Result and Lazy shims; RxJava request
 * counting, serialized emission and queue-drain routines; ad-session state checks; text formatting
 * for play counts, ratings, paragraphs and sentences; Chinese script conversion; reading-progress
 * storage through PrefsHolder; and a raw HTTP POST plus a Base64 token payload. The helpers share
 * no state except the static fields at the end, of which buildTokenPayload reads token, appContext
 * and code, and the preferences behind PrefsHolder. The Rx routines form sets: drainLoop calls
 * checkTerminated at every step, and the three serialized emitters must be given the same wip
 * counter and error holder for one downstream.
 */
package app.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.iab.omid.library.tradplus.adsession.Owner;
import com.listenxs.txsplayes.R;
import com.pgl.ssdk.ces.TokenProvider;
import com.zalratec.bookhear.TingShuApp;
import com.zalratec.bookhear.beans.BookProgress;

import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.BlockingObserver;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.maybe.MaybeToObservable;
import io.reactivex.internal.operators.single.SingleToObservable;
import io.reactivex.internal.util.AtomicThrowable;
import io.reactivex.internal.util.NotificationLite;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.Result;
import kotlin.LazyKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;

import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.MaybeSource;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleSource;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import io.reactivex.internal.fuseable.SimplePlainQueue;
import io.reactivex.internal.fuseable.SimpleQueue;

import io.reactivex.internal.util.ObservableQueueDrain;

import io.reactivex.disposables.Disposable;

import kotlin.jvm.functions.Function0;

import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;


import io.reactivex.plugins.RxJavaPlugins;

import com.iab.omid.library.tradplus.adsession.AdSession;
import com.iab.omid.library.tradplus.adsession.AdSessionConfiguration;

import kotlin.Lazy;

import kotlin.internal.PlatformImplementationsKt;



import com.github.houbb.opencc4j.util.ZhConverterUtil;

import app.bitmap.TextFormatter;

import org.json.JSONObject;

public class ArraysKtBase {

    /**
     * Returns an immutable one-entry map built from the first entry the map's iterator yields. An
     * empty map makes next() throw NoSuchElementException, and for an unordered map the map
     * decides which entry comes first.
     */
    public static final <K, V> Map<K, V> firstEntryAsMap(Map<? extends K, ? extends V> map) {
        Map.Entry<? extends K, ? extends V> entry = map.entrySet().iterator().next();
        Map result = Collections.singletonMap(entry.getKey(), entry.getValue());

       return (Map<K, V>) result;
    }

    /**
     * Shared -1 sentinel for no index. It is a mutable static, not a constant.
     */
    public static int noIndex = -1;

    /**
     * The call is skipped when both arguments are the same object, because Throwable.addSuppressed
     * rejects self-suppression with IllegalArgumentException. Both arguments must be non-null.
     */
    public static void addSuppressed(Throwable receiver, Throwable exception) {
		Intrinsics.checkNotNullParameter((Object)receiver, "$this$addSuppressed");
		Intrinsics.checkNotNullParameter((Object)exception, "exception");
		if (receiver != exception) {
			PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(receiver, exception);
		}
    }

    /**
     * Always throws ArithmeticException and never returns normally.
     */
    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /**
     * Sizes a hash map so expectedSize entries fit under a 0.75 load factor. Negatives pass
     * through unchanged, and 0 to 2 get one extra slot. For example, 12 gives 12 / 0.75 + 1 = 17.
     * Values from 2^30 up return Integer.MAX_VALUE.
     */
    public static final int computeInitialCapacity(int expectedSize) {
        return expectedSize < 0 ? expectedSize : (expectedSize < 3 ? expectedSize + 1 : (expectedSize < 1073741824 ? (int)((float)expectedSize / 0.75F + 1.0F) : Integer.MAX_VALUE));
    }


    /**
     * Wraps Collections.singletonList, so the list is immutable and holds exactly one element,
     * which may be null.
     */
    public static final <T> List<T> singletonListOf(T element) {
        List list = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(list, "java.util.Collections.singletonList(element)");
        return list;
    }

    /**
     * Lock-free decrement of an outstanding-request counter, retried until the compare-and-set
     * wins. Long.MAX_VALUE means unbounded and is never reduced. When more was produced than
     * requested, the excess is reported to RxJavaPlugins.onError and the counter is clamped to 0:
     * prev 5 and n 7 give -2, which is reported, and 0 is stored. The new value is returned.
     */
    public static long subtractRequested(AtomicLong requested, long n) {
        long prev;
        long update;
        do {
            prev = requested.get();
            if (prev == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            update = (prev - n);
            if (update < 0) {
                RxJavaPlugins.onError((Throwable)(new IllegalStateException("More produced than requested: " + update)));
                update = 0;
            }
        } while (!requested.compareAndSet(prev, update));
        return update;
    }

    /**
     * Reports through RxJavaPlugins rather than throwing, so the caller carries on. The message
     * names the consumer's class twice.
     */
    public static void reportDoubleSubscription(Class<?> consumer) {
        String name = consumer.getName();
        RxJavaPlugins.onError(new ProtocolViolationException("It is not allowed to subscribe with a(n) "
                + name + " multiple times. Please create a fresh instance of " + name
                + " and subscribe that to the target source instead."));
    }


    /**
     * toIndex equal to size is allowed, because it is exclusive. Only larger values throw.
     */
    public static final void checkToIndex(int toIndex, int size) {
        if (toIndex > size) {
            throw new IndexOutOfBoundsException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
        }
    }

    /**
     * Picks one of three localized strings. 0 uses count_zero. Counts below 10000, negatives
     * included, use count_format with the raw count. From 10000 up, count_ten_thousand_format gets
     * the whole number of ten-thousands, so 25000 gives 2 and 9999 stays 9999.
     */
    public static String formatPlayCount(int count) {
        String temp;
        int wan = 0;
        if (count == 0) {
            temp = TingShuApp.getStringById(R.string.count_zero);
        } else {
            wan = count / 10000;
            temp = String.format(TingShuApp.getStringById(R.string.count_format), count);
            if (count >= 10000) {
                temp = String.format(TingShuApp.getStringById(R.string.count_ten_thousand_format), wan);
            }
        }

        return temp;
    }

	/**
	 * Smallest power of two not below i, for i from 1 to 2^30. For 5, i-1 = 4 has 29 leading
	 * zeros, so the result is 1 << 3 = 8. An input of 8 stays 8, and 1 gives 1.
	 */
	public static int nextPowerOfTwo(int i) {
		return 1 << (32 - Integer.numberOfLeadingZeros(i-1));
	}

    /**
     * Builds a new mutable ArrayList holding the non-null elements in their original order.
     */
    public static final <T> List<T> listOfNonNull(T... elements) {
        List<T> nonNull = new ArrayList<>();
        for (T element : elements) {
            if (element != null) {
                nonNull.add(element);
            }
        }

        return nonNull;
    }

    /**
     * Null callbacks fail here, before anything subscribes. The lambda observer then gets every
     * signal on the calling thread through blockingSubscribe.
     */
    public static <T> void subscribeLambda(ObservableSource<? extends T> source, Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        Objects.requireNonNull(onNext, "onNext is null");
        Objects.requireNonNull(onError, "onError is null");
        Objects.requireNonNull(onComplete, "onComplete is null");
        blockingSubscribe(source, new LambdaObserver(onNext, onError, onComplete, Functions.emptyConsumer()));
    }



    /**
     * Subscribes to the source and delivers its signals to the observer on the calling thread,
     * blocking until the source terminates or the observer disposes.
     */
    public static <T> void blockingSubscribe(ObservableSource<? extends T> source,
                                             Observer<? super T> observer) {

        // Unbounded queue: the source's thread enqueues without waiting, and this thread dequeues
        // and dispatches.
        LinkedBlockingQueue<Object> queue = new LinkedBlockingQueue<Object>();

        BlockingObserver<T> bo = new BlockingObserver<T>(queue);
        // The observer gets the BlockingObserver as its Disposable before the source starts, so
        // its own callbacks can dispose it and end the loop.
        observer.onSubscribe(bo);
        source.subscribe(bo);

        for (;;) {
            if (bo.isDisposed()) {
                break;
            }
            // A non-blocking poll comes first, and the thread parks in take() only when the queue
            // is empty.
            Object v = queue.poll();
            if (v == null) {
                try {
                    v = queue.take();
                } catch (InterruptedException ex) {
                    // On interrupt the upstream is disposed and the InterruptedException goes to
                    // the observer as its error.
                    bo.dispose();
                    observer.onError(ex);
                    break;
                }
            }
            // NotificationLite.acceptFull returns true after it delivers a terminal notification,
            // which ends the loop. Otherwise it delivers a value and polling continues.
            if (bo.isDisposed()
                    || source == BlockingObserver.TERMINATED
                    || NotificationLite.acceptFull(v, observer)) {
                break;
            }
        }
    }

    /**
     * An overflowing sum wraps negative, so a negative result is replaced by Long.MAX_VALUE. This
     * holds for non-negative inputs.
     */
    public static long addSaturated(long a, long b) {
        long c = a + b;
        if (c < 0) {
            c = Long.MAX_VALUE;
        }
        return c;
    }
    /**
     * Adds n to the counter with saturation at Long.MAX_VALUE, retrying the compare-and-set under
     * contention. It returns the value before the add: prev 3 and n 5 store 8 and return 3.
     */
    public static long addRequestedCapped(AtomicLong requested, long n) {
        long prev;
        long update;
        do {
            prev = requested.get();
            if (prev == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            update = addSaturated(prev, n);
        } while (!requested.compareAndSet(prev, update));
        return prev;
    }


    /**
     * Runs the text through TextFormatter.convert, then rebuilds it line by line. The first line
     * is kept verbatim. Each later line has every whitespace character turned into a space and is
     * trimmed, and blank lines are dropped. Each kept line gets INDENT copies of the indent unit
     * in front (default 2). Every output line ends with a newline.
     */
    public static String formatParagraphs(String str, String namei) {

        str = TextFormatter.convert(str, namei);

        String[] split = str.split("\n");
        int len = split.length;
        int padding = 2;
        final List<String> paragraphs = new ArrayList<>();
        String td = "";
        for (int i = 0; i < len; i++) {
            if (i == 0) {

                String para = split[i] + "\n";
                paragraphs.add(para);
                td = td + para;
            } else {
                String para = split[i].replaceAll("\\s", " ").trim();
                if (!para.isEmpty()) {
                    String tab = TextFormatter.indent(" ");
                    // The indent count is read from preferences each time a line is kept; 0 gives
                    // no indent.
                    padding = PrefsHolder.getInstance().prefs.getInt("INDENT", 2);
                    StringBuilder spaces = new StringBuilder();
                    for (int j = 0; j < padding; j++) {
                        spaces.append(tab);
                    }
                    para = spaces.toString() + para + "\n";
                    paragraphs.add(para);
                    td = td + para;
                }
            }
        }
        return td;
    }

   
    /**
     * Boxes the exception as a Kotlin Result.Failure. The return type is Object because a Result
     * travels as its boxed value.
     */
    public static final Object createFailure(final Throwable exception) {
            Intrinsics.checkNotNullParameter((Object)exception, "exception");
            return new Result.Failure(exception);
        }

    /**
     * LazyKt.lazy uses synchronized initialization, so the initializer runs at most once even when
     * first access is concurrent.
     */
    public static final <T> Lazy<T> lazySynchronized(Function0<? extends T> initializer) {
            Intrinsics.checkNotNullParameter(initializer, "initializer");
            return (Lazy)(LazyKt.lazy(initializer));
        }



    /**
     * An empty array yields the shared EmptyList singleton; otherwise ArraysKt.asList wraps the
     * array.
     */
    public static final <T> List<T> listOfArray(T... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        return elements.length > 0 ? (List)ArraysKt.asList(elements) : (List)(EmptyList.INSTANCE);
    }

    /**
     * Builds an immutable one-entry map from the pair's first and second values.
     */
    public static final <K, V> Map<K, V> mapOfPair(Pair<? extends K, ? extends V> pair) {
        Intrinsics.checkNotNullParameter(pair, "pair");
        Map map = Collections.singletonMap(pair.getFirst(), pair.getSecond());
        Intrinsics.checkNotNullExpressionValue(map, "java.util.Collections.si\u2026(pair.first, pair.second)");
        return map;
    }



    /**
     * Picks the result by size. 0 gives the shared EmptyList, and 1 gives a new immutable
     * singleton list. Larger lists are returned as the same instance.
     */
    public static final <T> List<T> compactList(List<? extends T> list) {
        List result;
        switch(list.size()) {
            case 0:
                result = (List)EmptyList.INSTANCE;
                break;
            case 1:
                result = singletonListOf(list.get(0));
                break;
            default:
                result = list;
        }

        return result;
    }

    /**
     * Records the error in the shared holder, and only the caller that moves wip up from 0
     * delivers it downstream. If the holder was already terminated, the error goes to
     * RxJavaPlugins.onError instead.
     */
    public static void emitErrorSerialized(
            final Observer<?> downstream, final Throwable ex,
            final AtomicInteger wip, final AtomicThrowable error
    ) {
        if (error.addThrowable(ex)) {
            if (wip.getAndIncrement() == 0) {
                downstream.onError(error.terminate());
            }
        } else {
            RxJavaPlugins.onError(ex);
        }
    }

    /**
     * Emits only when no other signal is in progress; a value arriving while wip is non-zero is
     * not delivered. If a terminal signal raised wip during onNext, the decrement leaves it
     * non-zero, and this thread then delivers the stored error or completion.
     */
    public static <T> void emitNextSerialized(
            final Observer<? super T> downstream, final T value,
            final AtomicInteger wip, final AtomicThrowable error
    ) {
        if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
            downstream.onNext(value);
            if (wip.decrementAndGet() != 0) {
                Throwable ex = error.terminate();
                if (ex != null) {
                    downstream.onError(ex);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }
    /**
     * The terminal signal is delivered here only if no emission is running. Otherwise the emitting
     * thread sees the increment and delivers it. Either way a stored error takes precedence over
     * onComplete.
     */
    public static void completeSerialized(
            final Observer<?> downstream,
            final AtomicInteger wip, final AtomicThrowable error
    ) {
        if (wip.getAndIncrement() == 0) {
            Throwable ex = error.terminate();
            if (ex != null) {
                downstream.onError(ex);
            } else {
                downstream.onComplete();
            }
        }
    }


    /**
     * True when the text after the property's first character parses as an integer of at least 6;
     * a value whose rest is 10 gives true. An empty property or an unparseable rest gives false.
     */
    public static boolean isMiuiV6OrLater() {
        String version = "";

        if (!TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.tags", ""))) {
            version = getSystemProperty("ro.miui.ui.version.tags", "");
        }

        if (!version.isEmpty()) {
            try {
                int numVersion = Integer.valueOf(version.substring(1));
                return numVersion >= 6;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        return false;
    }
    /**
     * android.os.SystemProperties is reached by reflection. Any failure prints the stack trace and
     * returns defValue. Because get is static, the class object passed as its receiver is ignored.
     */
    public static String getSystemProperty(String key, String defValue) {
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            return (String) get.invoke(clz, key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * Rethrows errors that must not be swallowed by reactive operators.
     */
    public static void rethrowIfFatal(Throwable error) {
        // Any other throwable returns normally, so the caller can route it to an observer.
        if (error instanceof VirtualMachineError) {
            throw (VirtualMachineError) error;
        }
        if (error instanceof ThreadDeath) {
            throw (ThreadDeath) error;
        }
        if (error instanceof LinkageError) {
            throw (LinkageError) error;
        }
    }

    /**
     * Throws IllegalArgumentException rather than NullPointerException when the object is null.
     */
    public static void requireNonNullWithMessage(Object obj, String message) {
        if (obj == null)
            throw new IllegalArgumentException(message);
    }


    /**
     * Both null and empty strings throw.
     */
    public static void requireNonEmpty(String str, String message) {
        if (TextUtils.isEmpty(str))
            throw new IllegalArgumentException(message);
    }

    /**
     * A session must have been started and not yet finished, and the started check runs first.
     */
    public static void checkSessionActive(AdSession session) {
        if (!session.started)
            throw new IllegalStateException("AdSession is not started");
        if (session.finished)
            throw new IllegalStateException("AdSession is finished");
    }

    /**
     * Unlike checkSessionActive, this accepts a session that has not started.
     */
    public static void checkNotFinished(AdSession session) {
        if (session.finished)
            throw new IllegalStateException("AdSession is finished");
    }

    /**
     * Throws unless the session's configuration names NATIVE as the impression owner.
     */
    public static void checkImpressionAllowed(AdSession session) {
        AdSessionConfiguration configuration = session.configuration;
        Owner owner = Owner.NATIVE;
        if (owner != configuration.impressionOwner) {
            throw new IllegalStateException("Impression event is not expected from the Native AdSession");
        }
    }

    /**
     * Maps the rating to rating / 10 + 2, capped below 10, with one decimal; zero gives an empty string.
     */
    public static String formatRating(double rating) {
        String formattedRating = "";

        try {
            // Worked example: 75 rounds to 750, then / 100 = 7.5 and + 2 = 9.5, giving "9.5". 80
            // gives 10.0 and is capped at 9.9. The cap is a float literal, but one-decimal
            // formatting still prints 9.9.
            double mRating = (double) Math.round(rating * 10.0D) / 100.0D + 2.0D;
            if (mRating >= 10.0D) {
                mRating = 9.9F;
            }

            DecimalFormat matter0 = new DecimalFormat("0.0");
            formattedRating = matter0.format(mRating);
        } catch (Exception ignored) {
        }

        // "10.0" is also mapped to "9.9". "0" or "0.0" yields an empty string, as does an
        // exception before formatting.
        if (!"0".equals(formattedRating) && !"0.0".equals(formattedRating)) {
            return "10.0".equals(formattedRating) ? "9.9" : formattedRating;
        } else {
            return "";
        }
    }

    /**
     * Returns true if the drain loop has to stop because it was cancelled or has terminated.
     */
    public static <T, U> boolean checkTerminated(boolean done, boolean empty, Observer<?> observer, boolean delayError,
                                                 SimpleQueue<?> queue, Disposable disposable, ObservableQueueDrain state) {
        // Cancellation takes precedence over everything: queued items are discarded and the
        // upstream is disposed.
        if (state.cancelled()) {
            queue.clear();
            disposable.dispose();
            return true;
        }
        // With delayError, termination waits until the queue is drained, then emits the error or
        // completion. Without it, a stored error is emitted at once after the queue is cleared,
        // while completion still waits for an empty queue.
        if (done) {
            if (delayError) {
                if (empty) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    Throwable error = state.error();
                    if (error != null) {
                        observer.onError(error);
                    } else {
                        observer.onComplete();
                    }
                    return true;
                }
            } else {
                Throwable error = state.error();
                if (error != null) {
                    queue.clear();
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    observer.onError(error);
                    return true;
                }
                if (empty) {
                    if (disposable != null) {
                        disposable.dispose();
                    }
                    observer.onComplete();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Emits queued values to the observer until the queue is empty and no further work is missed.
     */
    public static <T, U> void drainLoop(SimplePlainQueue<T> queue, Observer<? super U> observer, boolean delayError,
                                        Disposable disposable, ObservableQueueDrain state) {
        // missed counts the work requests this pass must account for. leave(-missed) subtracts
        // them and returns any requests that arrived in the meantime.
        int missed = 1;
        while (!checkTerminated(state.done(), queue.isEmpty(), observer, delayError, queue, disposable, state)) {
            while (true) {
                // done is read before polling, so an empty poll after done was set means no
                // further items can arrive.
                boolean done = state.done();
                T value = queue.poll();
                boolean empty;
                if (value == null) {
                    empty = true;
                } else {
                    empty = false;
                }
                if (checkTerminated(done, empty, observer, delayError, queue, disposable, state)) {
                    return;
                }
                if (empty) {
                    // Zero means no producer signalled during the drain, so the method returns.
                    // Otherwise the loop runs again with the new missed count.
                    missed = state.leave(-missed);
                    if (missed == 0) {
                        return;
                    }
                    break;
                }
                state.accept(observer, value);
            }
        }
    }

    /**
     * Converts only when the traditional setting is on; otherwise the input is returned as is,
     * null included.
     */
    public static String localizeIfTraditional(String str) {
        return ApiConstants.isTraditionalEnabled() ? localizeChinese(str) : str;
    }

    /**
     * Null or empty input returns an empty string. Other text is converted to traditional or
     * simplified script according to the same setting.
     */
    public static String localizeChinese(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        if (ApiConstants.isTraditionalEnabled()) {
            return ZhConverterUtil.toTraditional(str);
        }
        return convertToSimplified(str);
    }

    public static String convertToSimplified(String str) {
        String target = ZhConverterUtil.toSimple(str);
        return target;
    }




    /**
     * POSTs the bytes as application/octet-stream with a 10 s connect timeout and a 5 s read
     * timeout, and returns the whole response body on HTTP 200. Any other status or any exception
     * returns null. An unparseable URL leaves cons_url null, so the second block fails and null is
     * returned.
     */
    public static byte[] postBytes(String url, byte[] data) {
        URL cons_url = null;

        try {
            cons_url = new URL(url);
        } catch (Throwable v14) {
            ;
        }

        try {
            boolean e = "https".equals(cons_url.getProtocol().toLowerCase());
            HttpURLConnection connection = (HttpURLConnection) cons_url.openConnection();
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            OutputStream buffer = connection.getOutputStream();
            buffer.write(data);
            buffer.flush();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                byte[] buffer1 = new byte[1024];

                // Copies the response in 1 KB chunks until read returns -1, then returns the
                // collected bytes.
                while (true) {
                    int len = inputStream.read(buffer1, 0, buffer1.length);
                    if (len == -1) {
                        return bs.toByteArray();
                    }
                    bs.write(buffer1, 0, len);
                }
            }
        } catch (Throwable e) {

        }

        return null;
    }

    /**
     * Builds a Base64-encoded JSON payload carrying the device token and the status code.
     */
  public static String buildTokenPayload() {
        try {
            JSONObject finfo = new JSONObject();
            finfo.put("os", "Android");
            finfo.put("version", "1.0.0");
            // The static token is used when non-empty. Otherwise TokenProvider.meta is called with
            // appContext, and if that throws, token_id is set to the empty string.
            if (token != null && token.length() > 0) {
                finfo.put("token_id", token);
            } else {
                try {
                    finfo.put("token_id", TokenProvider.meta(303, appContext, null));
                } catch (Throwable metaError) {
                    finfo.put("token_id", "");
                }
            }

            finfo.put("code", code);
            // NO_WRAP keeps the Base64 text on one line. Any exception while building the payload
            // returns an empty string.
            return Base64.encodeToString(finfo.toString().getBytes(), Base64.NO_WRAP);
        } catch (Throwable error) {
            return "";
        }
    }

/**
 * Stores the chapter under the book id followed by CHAPTERSCURR. The class lock serializes
 * concurrent saves made through this method.
 */
public static void saveCurrentChapter(String bookId, final int currChap) {
    synchronized (ArraysKtBase.class) {
        final PrefsHolder prefs = PrefsHolder.getInstance();

        final String key = bookId + "CHAPTERSCURR";
        prefs.putInt(key, currChap);
    }
}

    /**
     * Reads the key saveCurrentChapter writes, defaulting to chapter 1 when nothing is stored.
     */
    public static BookProgress loadBookProgress(String bookId) {
        PrefsHolder prefs = PrefsHolder.getInstance();
        String key = bookId + "CHAPTERSCURR";
        BookProgress prop = new BookProgress(
                prefs.getInt(key, 1));
        return prop;
    }
 /**
  * Splits at newlines and at ideographic full stops and full-width commas, question marks and
  * exclamation marks, dropping the delimiters. Each piece is returned with its start offset. Empty
  * pieces and pieces made of a single curly opening or closing quote are skipped. For example, A。B
  * gives (A, 0) and (B, 2). Text after the last delimiter is kept.
  */
 public static List<Pair<String, Integer>> splitSentences(final String content) {
    final List<Pair<String, Integer>> sentences = new ArrayList();
    final Pattern sentence = Pattern.compile("[\\n\u3002\uff0c\uff1f\uff01]");
    final Matcher matcher = sentence.matcher((CharSequence)content);
    int start = 0;
    while (matcher.find()) {
        final String sent = content.substring(start, matcher.start());
        if (!sent.isEmpty() && !"\u201d".equals(sent)) {
            if (!"\u201c".equals(sent)) {
                sentences.add((Pair<String, Integer>)new Pair(sent, start));
            }
        }
        start = matcher.end();
    }
    if (start < content.length()) {
        sentences.add((Pair<String, Integer>)new Pair(content.substring(start), start));
    }
    return sentences;
}
    /**
     * Shortcut for a source that is a Callable: the value is computed and mapped right here. A
     * null value completes the observer. A thrown error, other than a fatal one, goes to the
     * observer, and a mapped Maybe is subscribed through an Observable adapter. False means the
     * source is not a Callable and the caller must subscribe normally.
     */
    public static <T, R> boolean tryMaybeCallable(Object source,
                                                  Function<? super T, ? extends MaybeSource<? extends R>> mapper,
                                                  Observer<? super R> observer) {
        if (source instanceof Callable) {
            @SuppressWarnings("unchecked")
                Callable<T> supplier = (Callable<T>)source;

            MaybeSource<? extends R> ms;

            try {
                T v = supplier.call();

                if (v == null) {
                    ms = null;
                } else {
                    ms = (MaybeSource)mapper.apply(v);

                    Objects.requireNonNull(ms, "The mapper returned a null MaybeSource");
                }
            } catch (Throwable ex) {
                rethrowIfFatal(ex);
                EmptyDisposable.error(ex, observer);
                return true;
            }

            if (ms == null) {
                EmptyDisposable.complete(observer);
            } else {
                ms.subscribe(MaybeToObservable.create(observer));
            }
            return true;
        }
        return false;
    }

    /**
     * Same Callable shortcut as tryMaybeCallable, but the mapped CompletableSource is subscribed
     * with the observer directly.
     */
    public static <T> boolean tryCompletableCallable(Object source,
                                                     Function<? super T, ? extends CompletableSource> mapper,
                                                     CompletableObserver observer) {
        if (source instanceof Callable) {
            @SuppressWarnings("unchecked")
                Callable<T> supplier = (Callable<T>)source;

            CompletableSource cs;

            try {
                T v = supplier.call();

                if (v == null) {
                    cs = null;
                } else {
                    cs = (CompletableSource) mapper.apply(v);

                    Objects.requireNonNull(cs, "The mapper returned a null CompletableSource");
                }
            } catch (Throwable ex) {
                rethrowIfFatal(ex);
                EmptyDisposable.error(ex, observer);
                return true;
            }

            if (cs == null) {
                EmptyDisposable.complete(observer);
            } else {
                cs.subscribe(observer);
            }

            return true;
        }
        return false;
    }
    /**
     * Same Callable shortcut, with the mapped SingleSource adapted to the Observer. A null value
     * still completes the observer without emitting.
     */
    public static <T, R> boolean trySingleCallable(Object source,
                                                   Function<? super T, ? extends SingleSource<? extends R>> mapper,  Observer<? super R> observer) {
        if (source instanceof Callable) {
            @SuppressWarnings("unchecked")
                Callable<T> supplier = (Callable<T>)source;

            SingleSource<? extends R> ms;

            try {
                T v = supplier.call();

                if (v == null) {
                    ms = null;
                } else {
                    ms = (SingleSource)mapper.apply(v);

                    Objects.requireNonNull(ms, "The mapper returned a null SingleSource");
                }
            } catch (Throwable ex) {
                rethrowIfFatal(ex);
                EmptyDisposable.error(ex, observer);
                return true;
            }

            if (ms == null) {
                EmptyDisposable.complete(observer);
            } else {
                ms.subscribe(SingleToObservable.create(observer));
            }
            return true;
        }
        return false;
    }


    /**
     * A spoken sentence as the captions show it: trimmed of whitespace, full-width indent spaces
     * included, at both ends, and in the app's script like the chapter text it is found in.
     */
    public static String cleanText(String text) {
        return text == null ? null : localizeChinese(text.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", ""));
    }

    /**
     * The search pattern for highlighting: the lower-cased query quoted as a regex, so that its
     * characters match as written in the lower-cased text the caller searches.
     */
    public static String toSearchRegex(String query) {
        return Pattern.quote(query.toLowerCase());
    }

    /**
     * Null until assigned elsewhere. buildTokenPayload passes it to TokenProvider.meta when token
     * is empty.
     */
    public static Context appContext = null;
    /**
     * Starts empty, so buildTokenPayload asks TokenProvider for a token until one is stored here.
     */
    public static String token = "";
    public static String appKey = null;

    /**
     * Sent as the code field of the token payload.
     */
    public static int code = 504;

}
