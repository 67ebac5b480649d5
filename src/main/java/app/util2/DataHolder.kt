/*
 * Bundles three untyped slots, source, target and payload, whose meaning depends on the role an
 * instance is built and used for. As a SQL query it holds a database, the SQL text and an optional
 * cursor factory. As an image source it holds a stream wrapper, an image reader and a parser list.
 * As a work request builder it holds an id, a WorkSpec and a tag set. As a layout-tree applier it
 * holds a root node, a stack of nodes and the current node. As a task sink it holds a task queue
 * and a change writer, and for reflection it holds a return type, a method name and parameter
 * types. Every method casts the slots to the types its role expects, so calling a method from
 * another role throws a ClassCastException.
 */
package app.util2

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.util.LogPrinter
import androidx.compose.ui.platform.AndroidComposeView
import androidx.gridlayout.widget.GridLayout
import androidx.work.OverwritingInputMerger
import bitmap.ResettableStream
import bitmap.StreamSource
import buffer.adapter.BufferSource
import callbacks.Callback
import collection.NodeBuffer
import com.bumptech.glide.load.ImageHeaderParser
import functions.NullaryFunction
import logging.LoggerApi
import node.LayoutNode
import parsers.ImageTypeParser
import pool.ImageReader
import preconditions.NonNullChecks
import providers.Provider
import app.multiplayer.grid.DelayedRunnable
import net.selvovex.business.application.repository.logger.Logger as Logger2
import app.callbacks2.TaskRunner
import scopes.ScopeApi
import store.CursorFactory
import stream.Action2
import stream.ChangeWriter
import stream.ComposeSink
import stream.Sink
import stream.TaskFactory
import stream.TaskQueue
import support.ColorConversion
import tasks.Task2
import transport.GridLevelView4
import decoding.RowReader
import workmodel.WorkSpec
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.HashSet
import java.util.UUID

class DataHolder : StreamSource,
    TaskRunner, Sink {
    /**
     * pushNode, popNode, clear, setArgs and buildRequest reassign these slots, so their contents
     * change over an instance's life.
     */
    @JvmField
    var target: Any? = null
    @JvmField
    var payload: Any? = null
    @JvmField
    var source: Any? = null
    /**
     * The parameters land in a different order than the field declarations: the logger goes into
     * source, the scope into target and the provider into payload.
     */
    constructor(
        logger: LoggerApi,
        scope: ScopeApi,
        provider: Provider?
    ) {
        source = logger
        target = scope
        payload = provider
    }
    constructor(
        source: Any?,
        target: Any?,
        payload: Any?
    ) {
        this.source = source
        this.target = target
        this.payload = payload
    }
    /**
     * The reader and the parser list are checked before they are stored, and the raw stream is
     * wrapped together with the reader; every image read later resets the wrapper's buffered
     * stream.
     */
    constructor(
        imageReader: ImageReader,
        inputStream: InputStream,
        list: List<*>
    ) {
        NonNullChecks.checkNotNull(imageReader, "Argument must not be null")
        target = imageReader
        NonNullChecks.checkNotNull(list, "Argument must not be null")
        payload = list
        source = StreamWrapper(inputStream, imageReader)
    }

    /**
     * A fresh random UUID becomes the id, its string names the WorkSpec, and the worker class name
     * is also stored as the first tag; a null class throws at the non-null assertion.
     */
    constructor(workerClass: Class<*>?) {
        payload = HashSet<Any>()
        source = UUID.randomUUID()
        val name = (source as UUID).toString()
        target = WorkSpec(name, workerClass!!.name)
        (payload as HashSet<String?>).add(workerClass.name)
        (target as WorkSpec).inputMergerClassName = OverwritingInputMerger::class.java.getName()
    }

    /**
     * Leaves all three slots null, so findMethod returns null until target is set.
     */
    constructor()

    /**
     * With no factory in payload the plain query runs without selection args; with a factory, set
     * through setArgs, the query runs through it with no args and no edit table.
     */
    fun rawCursor(): android.database.Cursor {
        var factory = payload as CursorFactory?
        var string = target as String
        var sqLiteDatabase = source as SQLiteDatabase
        var result = if (factory != null) {
            sqLiteDatabase.rawQueryWithFactory(factory, string, null, null)
        } else {
            val cursor: Cursor = sqLiteDatabase.rawQuery(string, null)
            cursor
        }
        return result
    }
    /**
     * Nothing is removed here; a Task2 carrying a Callback with the count is queued and does its
     * work only when the queue runs it.
     */
    override fun removeAt(count: Int) {
        val msgTask2  = Task2(
            3, this,
            Callback(
                this,
                count,
                7
            )
        )
        var noun = (source as TaskQueue)
        noun.enqueue(msgTask2)
    }

    /**
     * The node must have no parent and no owner yet; either case fails with a message that prints
     * both trees. After linking, the child is added at the index and onChanged fires, then the
     * parent's Z order and child list are invalidated, a virtual child bumps virtualChildCount,
     * and the node attaches to the parent's owner only if the parent already has one.
     */
    override fun insertAt(
        index: Int,
        value: Any?
    ) {
        val layoutNode = value as LayoutNode
        val parent = payload as LayoutNode
        val parent2 = layoutNode.parent
        if (parent2 != null) {
            val builder = StringBuilder()
                .append("Cannot insert ")
                .append(layoutNode)
                .append(" because it already has a parent.")
                .append(" This tree: ")
                .append(parent.debugTreeString(0))
                .append(" Other tree: ")
            val parent3 = layoutNode.parent
            ColorConversion.throwIllegalState(builder.append(parent3?.debugTreeString(0)).toString())
            throw NullPointerException()
        }
        val owner = layoutNode.owner
        if (owner != null) {
            ColorConversion.throwIllegalState(
                ("Cannot insert $layoutNode because it already has an owner." +
                        " This tree: " + parent.debugTreeString(0) + " Other tree: " + layoutNode.debugTreeString(0))
            )
            throw NullPointerException()
        }
        layoutNode.parent = parent
        val nodeBuffer2 = parent.children
        val listener = nodeBuffer2.onChanged
        val listener2 = listener as NullaryFunction<Unit>
        var vector: NodeBuffer = nodeBuffer2.vector as NodeBuffer
        vector.add(index, layoutNode)
        listener2.invoke()
        parent.invalidateZOrder()
        if (layoutNode.isVirtual) {
            parent.virtualChildCount++
        }
        parent.invalidateChildList()
        val owner2 = parent.owner
        if (owner2 != null) {
            layoutNode.attach(owner2)
        }
        // The parent's count rises by one however large the child's count is, e.g. a child count
        // of 3 adds 1.
        if (layoutNode.layoutState.childrenAccessingCount > 0) {
            val measure = parent.layoutState
            measure.setChildrenAccessingCount(measure.childrenAccessingCount + 1)
        }
    }

    /**
     * target is a stack of earlier current nodes and payload is the current node; push saves the
     * current node and makes the new one current, and popNode reverses this.
     */
    override fun pushNode(node: Any?) {
        (target as ArrayList<Any?>).add(payload)
        payload = node
    }

    /**
     * Empties the stack and makes the root in source the current node again. onChildRemoved runs
     * for each child from last to first while all of them are still in the buffer, then the buffer
     * is cleared and onChanged fires once.
     */
    override fun clear() {
        (target as  ArrayList<LayoutNode>).clear()
        payload = source
        val layoutNode = source as LayoutNode
        val nodeBuffer = layoutNode.children
        val vector = nodeBuffer.vector as NodeBuffer
        var index = vector.size - 1
        while (-1 < index) {
            val layoutNode2 = nodeBuffer.vector as NodeBuffer
            val existingNode = (layoutNode2.content).get(index) as LayoutNode
            layoutNode.onChildRemoved( existingNode)
            index--
        }
        val buffer = nodeBuffer.vector as NodeBuffer
        buffer.clear()
        val listener = nodeBuffer.onChanged as NullaryFunction<Unit>
        listener.invoke()
    }

    /**
     * The close flag is set on the change writer before the task is queued.
     */
    override fun close() {
        (payload as ChangeWriter).closeRequested = true
        (source as TaskQueue).enqueue(
            Task2(
                3, this,
                TaskFactory(
                    this,
                    1
                )
            )
        )
    }
    /**
     * Equal indexes return early, before any invalidation. When moving backwards each step takes
     * from index+i and inserts at index2+i. When moving forwards each step takes from index and
     * inserts at index2+size-2: for [a,b,c,d,e,f] with index 1, index2 5 and size 2 this gives
     * [a,c,d,e,f,b] and then [a,d,e,f,b,c], keeping the moved run in order. onChanged fires after
     * every removal and every insert.
     */
    override fun moveRange(
        index: Int,
        index2: Int,
        size: Int
    ) {
        val layoutNode = payload as LayoutNode
        if (index == index2) {
            return
        }
        for (i in 0 until size) {
            val i2 = if (index > index2) index + i else index
            val i3 = if (index > index2) {
                index2 + i
            } else {
               index2 + size - 2
            }
            val nodeBuffer = layoutNode.children
            val obj = nodeBuffer.vector as NodeBuffer
            val existingObject = obj.removeAt(i2)
            val listener = nodeBuffer.onChanged as NullaryFunction<Unit>
            listener.invoke()
            val layoutNode2 = existingObject as LayoutNode
            val nodeBuffer2 = nodeBuffer.vector as NodeBuffer
            nodeBuffer2.add(i3, layoutNode2)
            listener.invoke()
        }
        layoutNode.invalidateZOrder()
        layoutNode.invalidateChildList()
        layoutNode.requestRemeasure()
    }

    /**
     * payload must hold the ChangeWriter here, as it also must for close and setListener.
     */
    override fun setIndex(index: Int) {
        val changeWriter = payload as ChangeWriter
        changeWriter.index = index
    }

    /**
     * A negative size is rejected and a size of 0 removes nothing. Children are removed from the
     * highest index down to start, e.g. start 2 and size 3 removes 4, 3 and then 2. onChildRemoved
     * runs while each child is still in the buffer, and onChanged fires after each removal.
     */
    override fun removeRange(
        start: Int,
        size: Int
    ) {
        val layoutNode = payload as LayoutNode
        if (size < 0) {
            ColorConversion.throwIllegalArgument("count (" + size + ") " +
                    "must be greater than 0")
            throw NullPointerException()
        }
        var end = (start + size) - 1
        if (end >= start) {
            while (true) {
                val nodeBuffer = layoutNode.children
                layoutNode.onChildRemoved((nodeBuffer.vector as NodeBuffer).content.get(end) as LayoutNode)
                val lnode2 = nodeBuffer.vector as NodeBuffer
                val obj5 = lnode2.removeAt(end)
                val listener = nodeBuffer.onChanged as NullaryFunction<Unit>
                listener.invoke()
                val layoutNode2 = obj5 as LayoutNode
                if (end == start) {
                    return
                }
                end--
            }
        }
    }

    /**
     * The listener is not registered at once; it is wrapped twice, in a DelayedRunnable and an
     * Action2, and the resulting ComposeSink is queued.
     */
    override fun attachListener(dataListener: BufferSource) {
        val composeSink = ComposeSink(
            this,
            DelayedRunnable(
                28,
                this,
                dataListener
            ),
            Action2(dataListener))
        var taskQueue = (source as TaskQueue)
        taskQueue.enqueue(composeSink)
    }

    /**
     * The buffered stream is reset before parsing, so repeated reads such as getImageType and this
     * one each start from the same marked position.
     */
    @Throws(java.io.IOException::class)
    override fun readImageOrientation(): Int {
        var stream = ((source as StreamWrapper).bufferedStream as ResettableStream)
        stream.reset()
        return ImageTypeParser.getOrientation(target as ImageReader, stream, payload as List<*>)
    }

    // Nodes are inserted bottom-up in insertAt, so top-down inserts are ignored.
    override fun ignoreAt(index: Int, instance: Any?) {
    }

    /**
     * Forwards the listener to the ChangeWriter held in payload.
     */
    override fun setListener(listener: GridLevelView4) {
        val changeWriter = payload as ChangeWriter
        changeWriter.setListener(listener)
    }

    /**
     * Nothing happens while the root has no owner; an owner of any type other than
     * AndroidComposeView fails the cast.
     */
    override fun invalidateOwner() {
        val owner = (source as LayoutNode).owner
        if (owner != null) {
           (owner as AndroidComposeView).z()
        }
    }

    /**
     * Replaces payload with a factory built from the args, which switches rawCursor to the factory
     * path.
     */
    fun setArgs(vararg args: Any?) {
        payload = CursorFactory(args)
    }
    /**
     * The stream is reset first, like the other image reads, and BitmapFactory returns null when
     * the data cannot be decoded.
     */
    override fun decodeBitmap(options: BitmapFactory.Options): Bitmap? {
        var stream = ((source as StreamWrapper).bufferedStream as ResettableStream)
        stream.reset()
        return BitmapFactory.decodeStream(stream, null, options)
    }

    /**
     * The request returned uses the current id, WorkSpec and tags. Afterwards the builder gets a
     * new UUID and a fresh WorkSpec copied field by field with that id, so the next call builds a
     * distinct request and does not touch the spec already returned.
     */
    fun buildRequest(): androidx.work.t_2 {
        val id = source as UUID
        val workSpec = target as WorkSpec
        val tags = payload as HashSet<*>
        val result = androidx.work.t_2()
        result.a = id
        result.b = workSpec
        result.c = tags
        val sdkInt = Build.VERSION.SDK_INT;
        val requirements = workSpec.constraints
        // On API 24 and up a non-empty h.a set counts against an expedited job, as do the d, b or
        // c flags on any API level.
        val hasUnsupportedConstraints = (sdkInt >= 24 && requirements.h.a.size > 0) || (requirements.d || (requirements.b || requirements.c))
        var work  = target as WorkSpec
        if (work.expedited) {
            if (hasUnsupportedConstraints) {
                throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
            }
            if (work.initialDelay > 0) {
                throw IllegalArgumentException("Expedited jobs cannot be delayed")
            }
        }
        source = UUID.randomUUID()
        val workDb = target as WorkSpec
        // Defaults are set first and most of them are overwritten by the copied values below; f
        // and g of the new constraints keep -1.
        val naya    = WorkSpec()
        naya.state = 1
        val emptyData = androidx.work.i_2.c
        naya.input = emptyData
        naya.output = emptyData
        naya.constraints = androidx.work.e_2.i
        naya.backoffPolicy = 1
        naya.backoffDelayDuration = 30000
        naya.scheduleRequestedAt = -1
        naya.outOfQuotaPolicy = 1
        naya.id = workDb.id
        naya.workerClassName = workDb.workerClassName
        naya.state = workDb.state
        naya.inputMergerClassName = workDb.inputMergerClassName
        // The input and output are replaced by new i_2 instances built from the previous ones.
        naya.input = androidx.work.i_2(workDb.input)
        naya.output = androidx.work.i_2(workDb.output)
        naya.initialDelay = workDb.initialDelay
        naya.intervalDuration = workDb.intervalDuration
        naya.flexDuration = workDb.flexDuration
        val previousConstraints = workDb.constraints
        val constraintsCopy = androidx.work.e_2(0)
        constraintsCopy.a = 1
        constraintsCopy.f = -1
        constraintsCopy.g = -1
        constraintsCopy.h = androidx.work.g_2()
        constraintsCopy.b = previousConstraints.b
        constraintsCopy.c = previousConstraints.c
        constraintsCopy.a = previousConstraints.a
        constraintsCopy.d = previousConstraints.d
        constraintsCopy.e = previousConstraints.e
        constraintsCopy.h = previousConstraints.h
        naya.constraints = constraintsCopy
        naya.runAttemptCount = workDb.runAttemptCount
        naya.backoffPolicy = workDb.backoffPolicy
        naya.backoffDelayDuration = workDb.backoffDelayDuration
        naya.periodStartTime = workDb.periodStartTime
        naya.minimumRetentionDuration = workDb.minimumRetentionDuration
        naya.scheduleRequestedAt = workDb.scheduleRequestedAt
        naya.expedited = workDb.expedited
        naya.outOfQuotaPolicy = workDb.outOfQuotaPolicy
        target = naya
        // The new spec carries the UUID generated above, so its id matches source.
        naya.id = ((source as UUID)).toString()
        return result
    }

    /**
     * Queues a TaskFactory task with 0, where close queues the same kind of task with 1.
     */
    override fun detachNode() {
        val msgTask2 = Task2(
            3, this,
            TaskFactory(
                this,
                0
            )
        )
        (source as TaskQueue).enqueue(msgTask2)
    }

    /**
     * markLimit is set while holding the stream's own lock.
     */
    override fun rewindBuffer() {
        var stream = ((source as StreamWrapper).bufferedStream as ResettableStream)
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }
    /**
     * Returns 1 after reading only the first row, or 0 for an empty result; use closes the cursor
     * on both paths.
     */
    fun readFirst(reader: RowReader): Int {
        rawCursor().use { cursor ->
            if (cursor.moveToFirst()) {
                reader.read(cursor)
                return 1
            }
        }
        return 0
    }

    /**
     * Resets the stream and parses it with the same reader and parser list as
     * readImageOrientation.
     */
    @Throws(java.io.IOException::class)
    override fun getImageType(): ImageHeaderParser.ImageType {
        var stream = ((source as  StreamWrapper).bufferedStream as ResettableStream)
        stream.reset()
        var reader = target as ImageReader
        return ImageTypeParser.getType(reader, stream, payload as List<*>)
    }

    /**
     * Counts and reads every row from the start, so an empty result returns 0, and the cursor is
     * closed even if the reader throws.
     */
    fun readAll(reader: RowReader): Int {
        rawCursor().use { cursor ->
            var i = 0
            while (cursor.moveToNext()) {
                i++
                reader.read(cursor)
            }

            return i
        }
    }

    /**
     * target holds the method name and payload the parameter types. A non-null source sets the
     * required return type, accepted when source is assignable from it, e.g. a source of
     * CharSequence accepts a method returning String.
     */
    fun findMethod(targetClass: Class<*> ): Method? {
        val notFound = null
        if (target != null) {
            val m = findPublicMethod(targetClass, target as String?, payload as Array<Class<*>?>?)
            if (m != null && (source == null || (source as Class<*>).isAssignableFrom(
                    m.returnType
                ))
            ) {
                return m
            }
        }
        return notFound
    }

    /**
     * A missing method and an inaccessible one both surface as an AssertionError. An
     * InvocationTargetException is not caught here and reaches the caller, where invokeChecked
     * unwraps it.
     */
    fun invokeMethod(mArgs: Array<Any?>, view: Any?): Any? {
        val m: Method? = findMethod(view!!::class.java)
        if (m != null) {
            try {
                val r = m.invoke(view, *mArgs)
                return r

            } catch (iae: java.lang.IllegalAccessException) {
                val e: java.lang.AssertionError =
                    java.lang.AssertionError("Unexpectedly could not call: " + m)
                e.initCause(iae)
                throw e
            }
        } else {
            throw java.lang.AssertionError("Method " + target + " not supported for object " + view)
        }
    }

    /**
     * A missing method makes this a no-op. A RuntimeException thrown by the method is rethrown as
     * it is, and any other exception is wrapped in an AssertionError.
     */
    fun invokeVoid(mArgs: Array<Any?>, view: Any?) {
        val m: Method? = findMethod(view!!::class.java)
        if (m != null) {
            try {
                m.invoke(view, *mArgs)
            } catch (iae: java.lang.IllegalAccessException) {
                // An inaccessible method is skipped silently.
            } catch (ite: InvocationTargetException) {
                val targetEx = ite.getTargetException();

                if (targetEx is java.lang.RuntimeException) {
                    throw targetEx;
                } else {
                    val e: java.lang.AssertionError =
                        java.lang.AssertionError("Unexpected exception");
                    e.initCause(targetEx);
                    throw e;
                }
            }
        }
    }

    /**
     * Unwraps the InvocationTargetException that invokeMethod lets through, so callers see
     * RuntimeExceptions directly and any other cause wrapped in an AssertionError.
     */
    fun invokeChecked(mArgs: Array<Any?>, view: Any?): Any? {
        try {
            return invokeMethod(mArgs, view!!);
        } catch (ite: InvocationTargetException) {
            val targetEx = ite.getTargetException();

            if (targetEx is java.lang.RuntimeException) {
                throw targetEx;
            } else {
                val e: java.lang.AssertionError =
                    java.lang.AssertionError("Unexpected exception");
                e.initCause(targetEx);
                throw e;
            }
        }
    }

    /**
     * Popping an empty stack fails rather than leaving the current node as it is.
     */
    override fun popNode() {
        var d = (target as ArrayList<Any?>)
        if (d.isEmpty()) {
            Logger2.fail("empty stack")
            throw NullPointerException()
        }
        else {
            payload = d.removeAt(d.size - 1)
        }
    }
    companion object {
        // Places array[i] at position indices[i] of a new array sized to the largest index.
        @JvmStatic
        fun scatterArray(array: Array<Any?>, indices: IntArray): Array<Any?> {
            val length = array.size
            val componentType = array.javaClass.getComponentType()
            val printer: LogPrinter = GridLayout.B
            val indexCount = indices.size
            var maxIndex = -1
            var i = 0
            while (i < indexCount) {
                maxIndex = Math.max(maxIndex, indices[i])
                ++i
            }

            // The result's length is the largest index plus one, and it keeps the input's
            // component type; unfilled slots stay null, e.g. [a,b] with indices [2,0] gives
            // [b,null,a].
            val newSize = maxIndex + 1
            var j = 0
            val result = java.lang.reflect.Array.newInstance(componentType, newSize) as Array<Any?>
            while (j < length) {
                result[indices[j]] = array[j]
                ++j
            }

            return result
        }

        // Looks the method up on the nearest public class in the hierarchy.
        @JvmStatic
        fun findPublicMethod(type: Class<*>?, name: String?, parameterTypes: Array<Class<*>?>?): Method?  {
            // Null is reached after walking past the top of the hierarchy, and ends the search.
            if (type == null) {
                return null
            }
            else {
                try {
                    // Bit 1 is the public modifier: a public class is searched with getMethod,
                    // while a non-public one is skipped in favour of its superclass.
                    if ((type.modifiers and 1) != 0) {
                        val method = type.getMethod(name, *(parameterTypes ?: arrayOf()))
                        try {
                            if ((method.modifiers and 1) == 0) {
                                return null
                            }
                            return method
                        } catch (e: NoSuchMethodException) {
                            return method
                        }
                    }
                    return findPublicMethod(type.superclass, name, parameterTypes)
                } catch (e: NoSuchMethodException) {
                    // No matching public method was found, so the lookup reports null instead of
                    // throwing.
                    return null
                }
            }
        }
    }
}
