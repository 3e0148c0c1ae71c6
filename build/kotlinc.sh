#!/usr/bin/env bash
# Runs the embeddable kotlinc (the kotlinx.android.synthetic plugin needs it) into OUT, then copies OUT into DEST,
# which kotlinc itself may not write (it leaves its output directory off its class path). Skipped when none of
# the given source folders, the res folder or the main classes changed since the last run. Usage: kotlinc.sh TARGET OUT DEST kotlinc-arguments...
set -euo pipefail
target=$1 out=$2 dest=$3
shift 3
base=$(cd "$(dirname "$0")/.." && pwd)
stamp=$out.stamp
watch=("$base/src/main/res")
[ "$out" = "$target/kotlin-classes" ] || watch+=("$target/kotlin-classes.stamp")
for a in "$@"; do [[ -d "$a" && "$a" == "$base"/* ]] && watch+=("$a"); done
if [ -f "$stamp" ] && [ -z "$(find "${watch[@]}" -newer "$stamp" -print -quit)" ]; then
  echo "kotlinc: $(basename "$out") is up to date"
  exit 0
fi
rm -rf "$out"
java -cp "$target/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -d "$out" -no-stdlib -no-reflect \
  -jvm-target 11 -nowarn -Xskip-metadata-version-check "$@"
mkdir -p "$dest"
cp -r "$out/." "$dest"
touch "$stamp"
